// Stand-in for a sign-in scope.
package com.google.android.gms.common.api;

public class Scope {
}
