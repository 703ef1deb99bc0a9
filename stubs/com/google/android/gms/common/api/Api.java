// Stand-in for a service that the sign-in client can add.
package com.google.android.gms.common.api;

public class Api {
}
