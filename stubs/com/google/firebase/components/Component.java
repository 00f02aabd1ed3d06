// Stands in for Firebase's component: the interfaces it provides, its dependencies and its factory.
package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Component<T> {
    /** The interfaces it provides. */
    public final Set<Class<? super T>> providedInterfaces;
    /** Its dependencies. */
    public final Set<Dependency> dependencies;
    /** Makes its instance. */
    public final Factory<T> factory;

    public Component(Set<Class<? super T>> interfaces, Set<Dependency> dependencies, Factory<T> factory) {
        providedInterfaces = Collections.unmodifiableSet(interfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.factory = factory;
    }

    /** A component that hands out the instance. */
    @SafeVarargs
    public static <T> Component<T> of(T instance, Class<T> type, Class<? super T>... others) {
        // A null interface is accepted here; the Firebase builder rejects it with
        // NullPointerException.
        Set<Class<? super T>> interfaces = new HashSet<>(Arrays.asList(others));
        interfaces.add(type);
        return new Component<>(interfaces, Collections.emptySet(), container -> instance);
    }

    @Override
    public String toString() {
        return "Component<" + providedInterfaces + ">";
    }

    public interface Factory<T> {
        T create(ComponentContainer container);
    }
}
