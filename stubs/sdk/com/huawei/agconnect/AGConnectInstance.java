// Stand-in for the AppGallery Connect SDK: the instance initialized with the app's options.
package com.huawei.agconnect;

import android.content.Context;

import org.json.JSONObject;

public class AGConnectInstance {
    private static AGConnectInstance instance;

    private final Context context;
    private final JSONObject options;

    private AGConnectInstance(Context context, JSONObject options) {
        this.context = context;
        this.options = options;
    }

    public static void initialize(Context context, AGConnectOptionsBuilder builder) {
        instance = new AGConnectInstance(context, builder.options);
    }

    public static AGConnectInstance getInstance() {
        return instance;
    }

    /**
     * Gives the parsed JSON itself, whereas AppGallery Connect returns an AGConnectOptions object.
     */
    public JSONObject getOptions() {
        return options;
    }
}
