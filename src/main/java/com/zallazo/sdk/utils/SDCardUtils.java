/*
 * Picks the app-specific files directory and returns its absolute path.
 */
package com.zallazo.sdk.utils;

import android.content.Context;

import java.io.File;

/**
 * 存储路径工具类
 */
public class SDCardUtils {

    /**
     * 应用外部文件目录，不可用时为应用内部文件目录
     */
    public static String getStorageSpacePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not currently available.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
