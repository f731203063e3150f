/*
 * Gathers device and app facts used as request parameters: ANDROID_ID, package info, fixed base
 * parameters, screen size, network type, the wlan0 MAC and advertising identifiers as JSON.
 * getPackageInfo, getMacAddress and getAdDevicesInfo catch any failure, log it and return null or
 * an empty string. getDeviceID, getScreenDpi and GetNetworkType let exceptions through.
 * getBaseParams writes into the caller's map and returns that same map, so calls can be chained.
 */
package com.zallazo.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.zallazo.sdk.log.Log;
import com.zallazo.sdk.plugin.OnlyAdChannel;
import com.zallazo.sdk.plugin.OnlyOaid;

import org.json.JSONObject;

import java.net.NetworkInterface;
import java.util.TreeMap;

/**
 * 设备信息与公共参数工具类
 */
public class GUtils {

    // OnlySDK的版本号（OnlySDK中为私有常量）
    private static final String SDK_VERSION = "3.1.8";

    /**
     * 设备ID（ANDROID_ID）
     */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 fetch only the basic package fields. Any failure is logged and gives null,
            // so callers must check the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            Log.e("OnlySDK", "get package info failed", e);
        }
        return null;
    }

    /**
     * 固定公共参数
     */
    public static TreeMap<String, String> getBaseParams(TreeMap<String, String> params, Context context) {
        // Overwrites any os, packageName or sdkVersion entries the caller already put in the map.
        params.put("os", "android");
        params.put("packageName", context.getPackageName());
        params.put("sdkVersion", SDK_VERSION);
        return params;
    }

    /**
     * 屏幕高×屏幕宽
     */
    public static String getScreenDpi(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Height comes first, joined by the multiplication sign rather than the letter x. A
        // portrait 1080 by 1920 display gives "1920×1080".
        return dm.heightPixels + "×" + dm.widthPixels;
    }

    /**
     * 网络类型：WIFI、MOBILE、OTHER，无网络时为""
     */
    public static String GetNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing active network and one not yet connected both count as no network.
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any type other than WIFI and MOBILE, such as Ethernet, is reported as OTHER.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "OTHER";
    }

    /**
     * wlan0的MAC地址，取不到时为""
     */
    public static String getMacAddress(Context context) {
        try {
            // getByName returns null when no interface has that name. That case is handled like a
            // missing hardware address.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(":");
                }
                // Each byte becomes two uppercase hex digits, joined by colons. Bytes 0x0a and
                // 0xff give "0A:FF".
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e("OnlySDK", "get mac failed", e);
        }
        return "";
    }

    /**
     * 广告标识：oaid、vaid、aaid和广告渠道的aidEnc（JSON字符串）
     */
    public static String getAdDevicesInfo(Context context) {
        try {
            JSONObject info = new JSONObject();
            // JSONObject.put with a null value removes the key, so an identifier that is null is
            // left out of the JSON rather than written as null.
            info.put("oaid", OnlyOaid.getInstance().getOaid());
            info.put("vaid", OnlyOaid.getInstance().getVaid());
            info.put("aaid", OnlyOaid.getInstance().getAaid());
            info.put("aidEnc", OnlyAdChannel.getInstance().getAidEnc());
            return info.toString();
        } catch (Exception e) {
            // Any failure gives an empty string, never partial JSON.
            Log.e("OnlySDK", "get ad devices info failed", e);
        }
        return "";
    }
}
