/*
 * Computes MD5 digests as lowercase hex for strings and files, and builds request signatures.
 * genSign orders the parameters by key, joins them as k=v pairs with &, appends the app key read
 * from OnlySDK and hashes the result with md5. toHex formats both kinds of digest.
 */
package com.zallazo.sdk.utils;

import com.zallazo.sdk.OnlySDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 加密签名工具类
 */
public class EncryptUtils {

    /**
     * 小写十六进制MD5（UTF-8）
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Java requires every platform to support MD5, so in practice this only turns checked
            // exceptions into an unchecked one.
            throw new RuntimeException(e);
        }
    }

    /**
     * 签名：按key升序拼接 k=v&k=v，末尾加AppKey，取MD5
     */
    public static String genSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts keys in natural String order whatever map the caller
        // passes. For example {b=2, a=null} gives "a=&b=2", with a null value written as empty.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        // The app key is appended with no & and no key name. So "a=1&b=2" with key K is hashed as
        // "a=1&b=2K".
        sb.append(OnlySDK.getInstance().getAppKey());
        return md5(sb.toString());
    }

    /**
     * 文件MD5，文件不存在或读取失败时为null
     */
    public static String getFileMD5(File file) {
        // Directories and missing paths return null without opening anything.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 8 KB chunks, so the whole file is never held in memory.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The & 0xff turns a negative byte into 0..255, so (byte)-1 gives "ff" and not a
            // sign-extended value. %02x pads 0x0a to "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
