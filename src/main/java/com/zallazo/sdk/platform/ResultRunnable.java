/*
 * Routes an SDK result code to the matching callback on the game's init listener when run. Codes 1
 * and 2 go to onInitResult, 5 becomes a failed login with a fixed token, 10, 11, 33, 34 and 35 go
 * to onPayResult, and any other code goes to onResult. For codes 10, 11 and 33 it reads the
 * platform's payData, the order last passed to OnlyPlatform.pay, and reports the outcome to ad
 * tracking or the ad log before the game hears of it.
 */
package com.zallazo.sdk.platform;

import com.zallazo.sdk.log.Log;
import com.zallazo.sdk.plugin.OnlyAdLog;
import com.zallazo.sdk.plugin.OnlyAdTrack;
import com.zallazo.sdk.verify.OToken;

/**
* 根据不同code回调不同业务实现
*/
class ResultRunnable implements Runnable {
	// 初始化回调
	final OnlyInitListener callback;
	final OnlyPlatform platform;
	final int code;
	final String msg;
	ResultRunnable(OnlyInitListener callback,OnlyPlatform platform, int code, String msg) {
		this.callback = callback;
		this.platform = platform;
		this.code = code;
		this.msg = msg;
	}
	@Override
	public void run() {
		switch(code) {
			case 1:
				callback.onInitResult(1, msg);
				break;
			case 2:
				callback.onInitResult(2, msg);
				break;
			//取消登录
			case 5:
				callback.onLoginResult(5,new OToken("login failed", "未知"));
				break;
			//支付成功
			case 10:
				try {
					Log.e("OnlySDK",platform.payData.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				//向平台上报用户付费数据
				try {
					// A success is sent to ad tracking and logged with flag true; the game still
					// gets code 10 when payData is null or reporting throws.
					if (platform.payData != null) {
						OnlyAdTrack.getInstance().pay(platform.payData);
						OnlyAdLog.getInstance().pay(platform.payData.getProductName(), platform.payData.getProductId(), platform.payData.getPrice(), platform.payData.getOrderID(), true);
					} else {
						Log.e("OnlySDK"," pay success ,payData null");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.onPayResult(10, msg);
				break;
			//支付失败
			case 11:
				// cp支付日志
				try {
					// Codes 11 and 33 log the order with flag false; with no recorded order only
					// the game is told.
					if (platform.payData != null) {
						OnlyAdLog.getInstance().pay(platform.payData.getProductName(), platform.payData.getProductId(), platform.payData.getPrice(), platform.payData.getOrderID(), false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.onPayResult(11, msg);
				break;
			case 33:
				if (platform.payData != null) {
					OnlyAdLog.getInstance().pay(platform.payData.getProductName(), platform.payData.getProductId(), platform.payData.getPrice(), platform.payData.getOrderID(), false);
				}
				callback.onPayResult(33,msg);
				break;
			case 34:
				callback.onPayResult(34,msg);
				break;
			case 35:
				callback.onPayResult(35, msg);
				break;
			default:
				callback.onResult(code, msg);
		}
	}
}
