// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService: a plain service that
// gives FirebaseInstanceId the app's context when created; the app's subclass handles the token
// refresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseInstanceIdService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseInstanceId.attach(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Abstract here; Firebase gives it an empty body.
     */
    public abstract void onTokenRefresh();
}
