// Stand-in for Play services' com.google.android.gms.common.ConnectionResult: the type of a failed
// connection. The stand-in client never fails to connect, so none is ever made.
package com.google.android.gms.common;

public class ConnectionResult {
}
