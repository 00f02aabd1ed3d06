// Stands in for Play services' precondition checks.
package com.google.android.gms.common.internal;

public final class Preconditions {
    /** The reference, or NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
