// Stands in for Firebase's lazy provider: it makes the component's instance on the first a(), once.
package com.google.firebase.components;

final class o<T> implements com.google.firebase.b.a<T> {
    private final a.Factory<T> factory;
    private final b container;
    private T instance;

    o(a.Factory<T> factory, b container) {
        this.factory = factory;
        this.container = container;
    }

    @Override
    public synchronized T a() {
        if (instance == null) {
            instance = factory.a(container);
        }
        return instance;
    }
}
