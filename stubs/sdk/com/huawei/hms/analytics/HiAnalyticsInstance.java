// Stand-in for the HMS analytics SDK: logs each event and keeps it (name, params) for tests to read.
package com.huawei.hms.analytics;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class HiAnalyticsInstance {
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    HiAnalyticsInstance() {
    }

    public void onEvent(String eventId, Bundle params) {
        events.add(Pair.create(eventId, params));
        if (HiAnalyticsTools.logEnabled) {
            Log.i("HiAnalytics", "onEvent " + eventId + " " + params);
        }
    }

    public void onNewIntent(Intent intent) {
        if (HiAnalyticsTools.logEnabled) {
            Log.i("HiAnalytics", "onNewIntent " + intent);
        }
    }
}
