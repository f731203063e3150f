/*
 * Wraps the pay plugin in a lazily created singleton. When OnlySDK says an order is needed, pay
 * first asks OnlyProxy for an order on a background thread, then calls the plugin on the main
 * thread; otherwise it calls the plugin directly.
 */
package com.zallazo.sdk.plugin;

import android.os.AsyncTask;

import com.zallazo.sdk.IPay;
import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.PayParams;
import com.zallazo.sdk.base.PluginFactory;
import com.zallazo.sdk.log.Log;
import com.zallazo.sdk.verify.OOrder;
import com.zallazo.sdk.verify.OnlyProxy;

import java.util.concurrent.Executors;

public class OnlyPay {
    private static OnlyPay instance;
    private IPay iPay;

    private OnlyPay() {

    }

    public static OnlyPay getInstance() {
        if (instance == null) {
            instance = new OnlyPay();
        }
        return instance;
    }

    public void init() {
        this.iPay = (IPay) PluginFactory.getInstance().initPlugin(IPay.PLUGIN_TYPE);
    }

    /**
     * With an order URL, the Only order is placed first and its id and extension go into data
     * before the plugin pays; without an order the game gets a pay failure (11).
     */
    public void pay(PayParams data) {
        // With no pay plugin, the request is dropped and the game hears nothing back.
        if (this.iPay == null) {
            return;
        }
        if (OnlySDK.getInstance().isGetOrder()) {
            OrderTask orderTask = new OrderTask(data);
            // Each payment gets a new cached thread pool, so orders do not wait behind other
            // AsyncTasks on the shared serial executor.
            orderTask.executeOnExecutor(Executors.newCachedThreadPool());
        } else {
            iPay.pay(data);
        }
    }

    class OrderTask extends AsyncTask<Void, Void, OOrder> {
        private final PayParams data;

        OrderTask(PayParams data) {
            this.data = data;
        }

        @Override
        protected OOrder doInBackground(Void... args) {
            Log.d("OnlySDK", "begin to get order...");
            // A network call, so it must stay on the background thread.
            return OnlyProxy.getOrder(data);
        }

        /**
         * Runs on the main thread, where the plugin's pay UI can start.
         */
        protected void onPostExecute(OOrder order) {
            if (order == null) {
                OnlySDK.getInstance().onResult(11, "get order failed");
                return;
            }
            // The server's order id and extension replace the values the game supplied before the
            // plugin sees them.
            data.setOrderID(order.getOrderID());
            data.setExtension(order.getExtension());
            iPay.pay(data);
        }
    }
}
