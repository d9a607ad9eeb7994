// Stand-in for Play services' com.google.android.gms.common.api.Api: an API that a
// GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}
