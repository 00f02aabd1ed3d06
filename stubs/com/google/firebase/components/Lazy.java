// Stands in for Firebase's lazy provider: it makes the component's instance on the first get(), once.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class Lazy<T> implements Provider<T> {
    private final Component.Factory<T> factory;
    private final ComponentContainer container;
    private T instance;

    Lazy(Component.Factory<T> factory, ComponentContainer container) {
        this.factory = factory;
        this.container = container;
    }

    @Override
    public synchronized T get() {
        // A factory that returns null runs again on every get here, unlike Firebase's Lazy, which
        // marks "not yet made" apart from null.
        if (instance == null) {
            instance = factory.create(container);
        }
        return instance;
    }
}
