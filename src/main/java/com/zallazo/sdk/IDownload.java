/*
 * Download plugin, type 6, adding no methods to IPlugin.
 */
package com.zallazo.sdk;

/**
 * Download plugin.
 */
public interface IDownload extends IPlugin {
    int PLUGIN_TYPE = 6;
}
