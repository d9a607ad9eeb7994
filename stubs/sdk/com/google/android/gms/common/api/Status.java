// Stand-in for Play services' com.google.android.gms.common.api.Status: whether a call succeeded.
package com.google.android.gms.common.api;

public final class Status {

    private final boolean success;

    /**
     * Built from a flag here; Play services builds a Status from a status code.
     */
    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
