// Stand-in for Play services' com.google.android.gms.appinvite.AppInviteInvitationResult: the
// lookup's status and, on success, the intent that carries the invitation.
package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

/**
 * A class with a public constructor here; in Play services this is an interface.
 */
public class AppInviteInvitationResult {

    private final Status status;
    private final Intent invitationIntent;

    public AppInviteInvitationResult(Status status, Intent invitationIntent) {
        this.status = status;
        this.invitationIntent = invitationIntent;
    }

    public Status getStatus() {
        return status;
    }

    public Intent getInvitationIntent() {
        return invitationIntent;
    }
}
