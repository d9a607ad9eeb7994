// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: the instance id, the push
// token and their creation time are made once per install and kept in the app's preferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static Context appContext;
    private static FirebaseInstanceId instance;

    private final SharedPreferences preferences;

    private FirebaseInstanceId(Context context) {
        preferences = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        if (!preferences.contains("token")) {
            preferences.edit()
                    .putString("id", UUID.randomUUID().toString())
                    .putString("token", UUID.randomUUID().toString())
                    .putLong("creationTime", System.currentTimeMillis())
                    .apply();
        }
    }

    /**
     * Set by FirebaseInstanceIdService when it is created, so getInstance() must come after that.
     */
    static void attach(Context context) {
        appContext = context.getApplicationContext();
    }

    public static FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(appContext);
        }
        return instance;
    }

    public String getToken() {
        // Never null here once made, unlike Firebase, where it is null until a token is fetched.
        return preferences.getString("token", null);
    }

    public String getId() {
        return preferences.getString("id", null);
    }

    public long getCreationTime() {
        return preferences.getLong("creationTime", 0);
    }
}
