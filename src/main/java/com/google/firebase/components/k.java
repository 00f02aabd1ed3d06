package com.google.firebase.components;

import com.google.android.gms.common.internal.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Holds every component and maps each interface it provides to one shared provider.
 */
public final class k implements b {
    public final List<a<?>> a_4;
    private final Map<Class<?>, o<?>> c = new HashMap();
    public final m b;

    public k(Executor eventExecutor, Iterable<d> componentRegistrars, a<?>... components) {
        this.b = new m(eventExecutor);
        List<a<?>> allComponents = new ArrayList();
        // The container's own m is registered first, under m.class and the two event interfaces.
        allComponents.add(a.a(this.b, m.class, com.google.firebase.a.c.class, com.google.firebase.a.b.class));
        for (d registrar : componentRegistrars) {
            allComponents.addAll(registrar.getComponents());
        }
        // Explicit components come after all registrar components.
        Collections.addAll(allComponents, components);
        this.a_4 = Collections.unmodifiableList(l.a(allComponents));
        for (a<?> component : this.a_4) {
            // Components are registered in list order, so a later component providing the same
            // interface replaces the earlier map entry.
            a((a) component);
        }
        // Runs only after every component is registered, so dependencies are checked against the
        // finished map.
        a();
    }

    private void a() {
        for (a<?> component : this.a_4) {
            for (e dependency : component.b) {
                // Only dependencies with b == 1 are enforced; others may stay missing.
                if (dependency.b == 1 && !this.c.containsKey(dependency.a)) {
                    throw new h(String.format("Unsatisfied dependency for component %s: %s", new Object[]{component, dependency.a}));
                }
            }
        }
    }

    private <T> void a(a<T> component) {
        // One provider is shared by every interface this component lists.
        o provider = new o(component.d, new q(component, this));
        for (Class<? super T> anInterface : component.a) {
            this.c.put(anInterface, provider);
        }
    }

    @Override
    public final <T> com.google.firebase.b.a<T> b(Class<T> anInterface) {
        z.a((Object) anInterface, (Object) "Null interface requested.");
        // Null when no component provides the interface.
        return (com.google.firebase.b.a<T>) this.c.get(anInterface);
    }

    @Override
    public final Object a(Class anInterface) {
        com.google.firebase.b.a provider = b(anInterface);
        // Null means nothing is registered for the interface.
        return provider == null ? null : provider.a();
    }
}
