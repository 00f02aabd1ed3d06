// Stands in for Firebase's component sorter: it keeps the given order and refuses a cycle of
// required dependencies.
package com.google.firebase.components;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CycleDetector {
    static List<Component<?>> sort(List<Component<?>> components) {
        Map<Class<?>, Component<?>> providers = new HashMap<>();
        for (Component<?> component : components) {
            for (Class<?> anInterface : component.providedInterfaces) {
                // A later provider of the same interface silently replaces the earlier one;
                // Firebase's detector rejects duplicate providers instead.
                providers.put(anInterface, component);
            }
        }
        Set<Component<?>> checked = new HashSet<>();
        for (Component<?> component : components) {
            visit(component, providers, new HashSet<>(), checked);
        }
        return components;
    }

    private static void visit(Component<?> component, Map<Class<?>, Component<?>> providers, Set<Component<?>> path, Set<Component<?>> checked) {
        if (checked.contains(component)) {
            return;
        }
        if (!path.add(component)) {
            throw new DependencyException("Dependency cycle detected: " + path);
        }
        for (Dependency dependency : component.dependencies) {
            Component<?> provider = providers.get(dependency.anInterface);
            if (dependency.type == 1 && provider != null) {
                visit(provider, providers, path, checked);
            }
        }
        path.remove(component);
        checked.add(component);
    }
}
