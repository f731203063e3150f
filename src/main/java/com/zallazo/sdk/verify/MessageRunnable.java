/*
 * A Runnable that shows a message on the SDK context, either as a dialog that offers logout or as
 * a short toast, depending on a numeric state.
 */
package com.zallazo.sdk.verify;

import android.widget.Toast;

import com.zallazo.sdk.OnlySDK;

class MessageRunnable implements Runnable {
    final int state;
    final String msg;

    MessageRunnable(int state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Only states 101 to 199 get the dialog; a state of exactly 100 or 200 falls through to
        // the toast.
        if (state > 100 && state < 200) {
            OnlyProxy.showMessageDialog(OnlySDK.getInstance().getContext(), msg);
        } else {
            Toast.makeText(OnlySDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
