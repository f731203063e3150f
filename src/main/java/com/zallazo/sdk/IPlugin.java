/*
 * Base of the plugin interfaces: each answers whether it supports a method by name.
 */
package com.zallazo.sdk;

public interface IPlugin {

    boolean isSupportMethod(String methodName);
}
