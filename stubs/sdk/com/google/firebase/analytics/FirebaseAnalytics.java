// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics: one instance per
// process whose settings have no effect; nothing is collected or sent.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }

    public void setMinimumSessionDuration(long milliseconds) {
    }

    public void setSessionTimeoutDuration(long milliseconds) {
    }
}
