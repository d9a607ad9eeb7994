// Stand-in for Play services' com.google.android.gms.common.api.GoogleApiClient and its Builder:
// a client that keeps its activity, its failure listener and its APIs. There is no service to
// connect to, so the connection never fails and the listener is never called.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private final Context context;
    private final OnConnectionFailedListener onConnectionFailedListener;
    private final List<Api> apis;

    private GoogleApiClient(Context context, OnConnectionFailedListener onConnectionFailedListener, List<Api> apis) {
        this.context = context;
        this.onConnectionFailedListener = onConnectionFailedListener;
        this.apis = apis;
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    public static class Builder {

        private Context context;
        private OnConnectionFailedListener onConnectionFailedListener;
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            context = activity;
            onConnectionFailedListener = listener;
            return this;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, onConnectionFailedListener, apis);
        }
    }
}
