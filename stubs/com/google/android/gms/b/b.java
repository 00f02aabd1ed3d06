// Stands in for Play services' object wrapper, which hands an object across to the ad service.
package com.google.android.gms.b;

public final class b {
    private final Object object;

    private b(Object object) {
        this.object = object;
    }

    /** Wraps the object. */
    public static b a(Object object) {
        return new b(object);
    }
}
