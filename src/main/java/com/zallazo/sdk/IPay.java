/*
 * Pay plugin, type 2, taking one PayParams per payment.
 */
package com.zallazo.sdk;

public interface IPay extends IPlugin {
    int PLUGIN_TYPE = 2;

    void pay(PayParams data);
}
