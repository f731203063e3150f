package com.zallazo.sdk.platform;

/**
 * Called by exitSDK when the channel has no exit dialog of its own.
 */
public interface OnlyExitListener {

	void onGameExit();
}
