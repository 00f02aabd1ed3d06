// Stands in for Play services' object wrapper, which hands an object across to the ad service.
package com.google.android.gms.dynamic;

public final class ObjectWrapper {
    private final Object object;

    private ObjectWrapper(Object object) {
        this.object = object;
    }

    public static ObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }
}
