// Stand-in for Play services: the status codes the app tells apart.
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 15;
}
