// Stands in for Firebase's component: the interfaces it provides, its dependencies and its factory.
package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class a<T> {
    /** The interfaces it provides. */
    public final Set<Class<? super T>> a;
    /** Its dependencies. */
    public final Set<e> b;
    /** Makes its instance. */
    public final Factory<T> d;

    public a(Set<Class<? super T>> interfaces, Set<e> dependencies, Factory<T> factory) {
        a = Collections.unmodifiableSet(interfaces);
        b = Collections.unmodifiableSet(dependencies);
        d = factory;
    }

    /** A component that hands out the instance. */
    @SafeVarargs
    public static <T> a<T> a(T instance, Class<T> type, Class<? super T>... others) {
        Set<Class<? super T>> interfaces = new HashSet<>(Arrays.asList(others));
        interfaces.add(type);
        return new a<>(interfaces, Collections.emptySet(), container -> instance);
    }

    @Override
    public String toString() {
        return "Component<" + a + ">";
    }

    public interface Factory<T> {
        T a(b container);
    }
}
