// Stands in for Firebase's component sorter: it keeps the given order and refuses a cycle of
// required dependencies.
package com.google.firebase.components;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class l {
    static List<a<?>> a(List<a<?>> components) {
        Map<Class<?>, a<?>> providers = new HashMap<>();
        for (a<?> component : components) {
            for (Class<?> anInterface : component.a) {
                providers.put(anInterface, component);
            }
        }
        Set<a<?>> checked = new HashSet<>();
        for (a<?> component : components) {
            visit(component, providers, new HashSet<>(), checked);
        }
        return components;
    }

    private static void visit(a<?> component, Map<Class<?>, a<?>> providers, Set<a<?>> path, Set<a<?>> checked) {
        if (checked.contains(component)) {
            return;
        }
        if (!path.add(component)) {
            throw new h("Dependency cycle detected: " + path);
        }
        for (e dependency : component.b) {
            a<?> provider = providers.get(dependency.a);
            if (dependency.b == 1 && provider != null) {
                visit(provider, providers, path, checked);
            }
        }
        path.remove(component);
        checked.add(component);
    }
}
