package com.zallazo.sdk.platform;

import com.zallazo.sdk.ProductQueryResult;
import com.zallazo.sdk.verify.OToken;

import java.util.List;

/**
 * The game's callbacks, given to OnlyPlatform.init.
 */
public interface OnlyInitListener {

	// 1 success, 2 failure
	void onInitResult(int code, String msg);

	// 4 success, 5 failure or cancel
	void onLoginResult(int code, OToken token);

	void onSwitchAccount(OToken token);

	void onLogout();

	// 10 success, 11 failure
	void onPayResult(int code, String msg);

	void onResult(int code, String msg);

	void onProductQueryResult(List<ProductQueryResult> products);

	void onAdResult(int code, String msg);
}
