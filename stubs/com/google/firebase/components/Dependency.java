// Stands in for Firebase's dependency: an interface, required when type is 1.
package com.google.firebase.components;

public final class Dependency {
    public final Class<?> anInterface;
    public final int type;

    public Dependency(Class<?> anInterface, int type) {
        this.anInterface = anInterface;
        this.type = type;
    }
}
