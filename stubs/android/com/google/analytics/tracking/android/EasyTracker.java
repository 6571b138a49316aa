/*
 * Stand-in for com.google.analytics.tracking.android.EasyTracker (Google Analytics v3, which no registry
 * serves). One tracker per process, as in the SDK; it keeps no fields and sends no hit, and activity
 * start/stop tracks nothing (the SDK's automatic activity tracking is off unless configured).
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {

    private static EasyTracker instance;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void set(String key, String value) {
    }

    public void send(Map<String, String> params) {
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
