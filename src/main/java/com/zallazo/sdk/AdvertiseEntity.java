package com.zallazo.sdk;

/**
 * A video ad request, passed on to the advertise plugin.
 */
public class AdvertiseEntity {
}
