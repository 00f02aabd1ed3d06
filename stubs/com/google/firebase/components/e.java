// Stands in for Firebase's dependency: an interface, required when b is 1.
package com.google.firebase.components;

public final class e {
    public final Class<?> a;
    public final int b;

    public e(Class<?> anInterface, int type) {
        a = anInterface;
        b = type;
    }
}
