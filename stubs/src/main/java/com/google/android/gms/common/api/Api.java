// Stand-in for Play services: an API a GoogleApiClient is built with (told apart by identity).
package com.google.android.gms.common.api;

public final class Api {
}
