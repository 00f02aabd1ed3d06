// Stands in for Firebase's restricted container: a component's factory gets only what the component
// lists as its dependencies.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.HashSet;
import java.util.Set;

final class RestrictedComponentContainer implements ComponentContainer {
    private final Set<Class<?>> allowed = new HashSet<>();
    private final ComponentContainer container;

    RestrictedComponentContainer(Component<?> component, ComponentContainer container) {
        for (Dependency dependency : component.dependencies) {
            allowed.add(dependency.anInterface);
        }
        this.container = container;
    }

    @Override
    public Object get(Class anInterface) {
        check(anInterface);
        return container.get(anInterface);
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        check(anInterface);
        return container.getProvider(anInterface);
    }

    private void check(Class<?> anInterface) {
        if (!allowed.contains(anInterface)) {
            // Firebase throws DependencyException here and checks direct and provider requests
            // separately; this stub throws IllegalArgumentException for either.
            throw new IllegalArgumentException("Attempting to request an undeclared dependency " + anInterface + ".");
        }
    }
}
