// Stand-in for Play services' com.google.android.gms.common.api.PendingResult: the result is
// already known when it is made, so a callback gets it as soon as it is set.
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
