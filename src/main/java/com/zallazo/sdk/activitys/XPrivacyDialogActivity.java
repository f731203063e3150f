/*
 * Entry screen that either shows a privacy dialog or goes straight to the game. The manifest
 * meta-data flag isShowPrivacyActivity, read with a default of false, chooses the path.
 * PrivacyDialogUtil then starts the game activity either at once or after the user confirms.
 */
package com.zallazo.sdk.activitys;

import android.app.Activity;
import android.os.Bundle;

import com.zallazo.sdk.SDKTools;
import com.zallazo.sdk.utils.PrivacyDialogUtil;
import com.zallazo.sdk.utils.ResourceHelper;

public class XPrivacyDialogActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean isShow = SDKTools.getMateDataBoolean(this, "isShowPrivacyActivity", false);
		if(isShow) {
			int layoutId = ResourceHelper.getIdentifier(this, "R.layout.core_privacy_layout");
			setContentView(layoutId);
			PrivacyDialogUtil.getInstance().showPrivacyDialog(this, new PrivacyDialogUtil.OnConfirmListener() {
				@Override
				public void onConfirm() {
					PrivacyDialogUtil.getInstance().startGameActivity(XPrivacyDialogActivity.this, true);
				}
			});
		} else {
			PrivacyDialogUtil.getInstance().startGameActivity(this, true);
		}
	}
}
