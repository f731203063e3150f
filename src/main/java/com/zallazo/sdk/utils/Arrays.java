/*
 * Linear membership test. It stops at the first element that equals value and gives false for an
 * empty array. Each element must be non-null, since equals is called on it.
 */
package com.zallazo.sdk.utils;

/**
 * 数组工具类
 */
public class Arrays {

    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
