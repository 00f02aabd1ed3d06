// Stands in for Play services' precondition checks.
package com.google.android.gms.common.internal;

public final class z {
    /** The reference, or NullPointerException with the message when it is null. */
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
