/*
 * Share plugin marked by type 4, with no methods of its own.
 */
package com.zallazo.sdk;

/**
 * Share plugin.
 */
public interface IShare extends IPlugin {
    int PLUGIN_TYPE = 4;
}
