/*
 * Resolves resource ids from dotted names through Resources.getIdentifier in the app's own
 * package. All three public methods do the same lookup.
 */
package com.zallazo.sdk.utils;

import android.content.Context;

/**
 * 按名称取应用包内的资源id，名称形如 "R.layout.core_web_dialog"
 */
public class ResourceHelper {

    public static int getIdentifier(Context context, String name) {
        // "R.layout.core_web_dialog" gives type "layout" and name "core_web_dialog", and the first
        // part is ignored. A name with fewer than three parts throws. An unknown resource yields
        // 0.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static int getResource(Context context, String name) {
        return getIdentifier(context, name);
    }

    public static int getStyleableResource(Context context, String name) {
        return getIdentifier(context, name);
    }
}
