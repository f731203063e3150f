/*
 * Callback contract that reports an account's name and id on binding.
 */
package com.zallazo.sdk.base;

public interface IOnlySDKHtListener {

    void onBindAccount(String name, String id);
}
