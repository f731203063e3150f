package com.zallazo.sdk;

/**
 * Ad tracking plugin: registration, login and payment events.
 */
public interface IAdTrack extends IPlugin {
    int PLUGIN_TYPE = 7;

    void reg(String userId);

    void login(String userId);

    void pay(PayParams data);
}
