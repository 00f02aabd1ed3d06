/*
 * Builds a dependency-injection container from three sources in order: its own event bus, each
 * registrar's components, then the explicit ones. CycleDetector.sort() orders them, and each
 * provided interface is mapped to one lazily created provider per component. Required dependencies
 * are checked only once the map is complete. Construction therefore either fails with
 * DependencyException or leaves a fixed map that getProvider() and get() only read.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Holds every component and maps each interface it provides to one shared provider.
 */
public final class ComponentRuntime implements ComponentContainer {
    public final List<Component<?>> components;
    /**
     * Keyed by interface class. Each value is the shared Lazy of the last component that
     * registered that interface. The map is written only during construction.
     */
    private final Map<Class<?>, Lazy<?>> lazyInstanceMap = new HashMap<>();
    public final EventBus eventBus;

    public ComponentRuntime(Executor eventExecutor, Iterable<ComponentRegistrar> componentRegistrars, Component<?>... components) {
        this.eventBus = new EventBus(eventExecutor);
        List<Component<?>> allComponents = new ArrayList<>();
        // The container's own event bus is registered first, under EventBus.class and the two event
        // interfaces.
        allComponents.add(Component.of(this.eventBus, EventBus.class, Subscriber.class, Publisher.class));
        for (ComponentRegistrar registrar : componentRegistrars) {
            allComponents.addAll(registrar.getComponents());
        }
        // Explicit components come after all registrar components.
        Collections.addAll(allComponents, components);
        // Registration follows this sorted order, so when two components provide one interface,
        // the later one wins; the test shows the explicit String beating a registrar's. The test
        // also shows that two required dependencies forming a cycle are rejected with
        // DependencyException, even though both interfaces are registered.
        this.components = Collections.unmodifiableList(CycleDetector.sort(allComponents));
        for (Component<?> component : this.components) {
            // Components are registered in list order, so a later component providing the same
            // interface replaces the earlier map entry.
            register(component);
        }
        // Runs only after every component is registered, so dependencies are checked against the
        // finished map.
        validateDependencies();
    }

    private void validateDependencies() {
        for (Component<?> component : this.components) {
            for (Dependency dependency : component.dependencies) {
                // Only dependencies of type 1 are enforced; others may stay missing.
                if (dependency.type == 1 && !this.lazyInstanceMap.containsKey(dependency.anInterface)) {
                    throw new DependencyException(String.format("Unsatisfied dependency for component %s: %s", component, dependency.anInterface));
                }
            }
        }
    }

    /**
     * The factory receives a RestrictedComponentContainer rather than this; the test shows that
     * asking it for an interface the component did not declare throws IllegalArgumentException.
     * Lazy runs the factory on the first get() and reuses the result afterwards.
     */
    private <T> void register(Component<T> component) {
        // One provider is shared by every interface this component lists.
        Lazy<T> provider = new Lazy<>(component.factory, new RestrictedComponentContainer(component, this));
        for (Class<? super T> anInterface : component.providedInterfaces) {
            this.lazyInstanceMap.put(anInterface, provider);
        }
    }

    @Override
    public final <T> Provider<T> getProvider(Class<T> anInterface) {
        Preconditions.checkNotNull(anInterface, "Null interface requested.");
        // Null when no component provides the interface.
        return (Provider<T>) this.lazyInstanceMap.get(anInterface);
    }

    @Override
    public final Object get(Class anInterface) {
        Provider provider = getProvider(anInterface);
        // Null means nothing is registered for the interface.
        return provider == null ? null : provider.get();
    }
}
