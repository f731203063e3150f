/*
 * Mutable holder of one device report, filled through its setters; every field starts at its Java
 * default.
 */
package com.zallazo.sdk.analytics;

/**
 * Device info sent to /user/device.
 */
public class ODevice {

    /**
     * appID and channelID are ints, while subChannelID is text.
     */
    private int appID;
    private int channelID;
    private String subChannelID;
    /**
     * Any string is taken; nothing here derives or checks it.
     */
    private String deviceID;
    private String mac;
    private String deviceType;
    /**
     * An int, while deviceType and deviceDpi are text.
     */
    private int deviceOS;
    /**
     * Screen density kept as a string, not a number.
     */
    private String deviceDpi;
    /**
     * Network type as text; no format is checked.
     */
    private String net;

    public int getAppID() {
        return appID;
    }

    public int getChannelID() {
        return channelID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceDpi() {
        return deviceDpi;
    }

    public String getNet() {
        return net;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setSubChannelID(String subChannelID) {
        this.subChannelID = subChannelID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceOS(int deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setDeviceDpi(String deviceDpi) {
        this.deviceDpi = deviceDpi;
    }

    public void setNet(String net) {
        this.net = net;
    }
}
