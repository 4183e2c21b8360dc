// Stand-in for Play services: the status code an operation ended with (sent in intent extras).
package com.google.android.gms.common.api;

import java.io.Serializable;

public final class Status implements Serializable {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
