/*
 * Plugin contract, registered under PLUGIN_TYPE 17, whose only method returns a string through
 * getAaid.
 */
package com.zallazo.sdk;

public interface IAaid extends IPlugin {

    int PLUGIN_TYPE = 17;

    String getAaid();

}
