package com.zallazo.sdk.platform;

/**
 * Optional init callback: a third-party account to bind.
 */
public interface OnlyInitHTListener {

	void onBindAccount(String openId, String type);
}
