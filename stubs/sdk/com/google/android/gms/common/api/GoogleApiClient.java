// Stand-in for Play services' com.google.android.gms.common.api.GoogleApiClient and its Builder.
// There is no service to connect to, so the connection never fails and the failure listener is
// never called.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * Ignored here, unlike Play services, which connects and disconnects the client with the
         * activity.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
