// Stands in for Firebase's restricted container: a component's factory gets only what the component
// lists as its dependencies.
package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

final class q implements b {
    private final Set<Class<?>> allowed = new HashSet<>();
    private final b container;

    q(a<?> component, b container) {
        for (e dependency : component.b) {
            allowed.add(dependency.a);
        }
        this.container = container;
    }

    @Override
    public Object a(Class anInterface) {
        check(anInterface);
        return container.a(anInterface);
    }

    @Override
    public <T> com.google.firebase.b.a<T> b(Class<T> anInterface) {
        check(anInterface);
        return container.b(anInterface);
    }

    private void check(Class<?> anInterface) {
        if (!allowed.contains(anInterface)) {
            throw new IllegalArgumentException("Attempting to request an undeclared dependency " + anInterface + ".");
        }
    }
}
