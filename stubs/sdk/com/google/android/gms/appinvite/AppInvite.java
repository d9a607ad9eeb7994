// Stand-in for Play services' com.google.android.gms.appinvite.AppInvite: the invitation is the
// data link of the intent that opened the activity; the lookup succeeds when there is one.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class AppInvite {

    public static final Api API = new Api();

    public static final class AppInviteApi {

        /**
         * The link is only handed back, never opened from here, whatever autoLaunchDeepLink says.
         */
        public static PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity, boolean autoLaunchDeepLink) {
            Intent intent = activity.getIntent();
            if (intent.getData() != null) {
                return new PendingResult<>(new AppInviteInvitationResult(new Status(true), intent));
            }
            return new PendingResult<>(new AppInviteInvitationResult(new Status(false), null));
        }
    }
}
