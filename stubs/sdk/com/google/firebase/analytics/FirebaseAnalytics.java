// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics: one instance per
// process that only keeps the settings the app gives it; nothing is collected or sent.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private boolean analyticsCollectionEnabled;
    private long minimumSessionDuration;
    private long sessionTimeoutDuration;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        analyticsCollectionEnabled = enabled;
    }

    public void setMinimumSessionDuration(long milliseconds) {
        minimumSessionDuration = milliseconds;
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        sessionTimeoutDuration = milliseconds;
    }
}
