// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics is served only with AndroidX): the
// members the app calls. It sends nothing anywhere; while collection is enabled it logs each event it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    /**
     * The context is not used here; the library's getInstance needs it to reach the app.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /**
     * No name or parameter checks here, whereas the library drops events whose names break its
     * rules.
     */
    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        StringBuilder line = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                line.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, line.toString());
    }

    public static final class Event {
        public static final String APP_OPEN = "app_open";
        public static final String LOGIN = "login";
        public static final String VIEW_ITEM = "view_item";
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String SUCCESS = "success";
    }
}
