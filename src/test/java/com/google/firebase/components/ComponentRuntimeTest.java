/*
 * Checks ComponentRuntime's wiring: one lazily built instance shared by all of a component's
 * interfaces, later registrations winning, and null for unknown interfaces. It also checks the
 * errors for required, cyclic and undeclared dependencies.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ComponentRuntimeTest {
    /**
     * Runs event work on the calling thread.
     */
    private static final Executor EXECUTOR = Runnable::run;

    /**
     * Builds a String component whose factory prefixes "n" to the container's Integer. The type
     * chooses whether the Integer dependency is required (1) or optional (0); with 7 registered it
     * yields "n7", and with none and type 0 it yields "nnull".
     */
    private static Component<String> needsNumber(int type) {
        return new Component<>(Set.of(String.class), Set.of(new Dependency(Integer.class, type)), container -> "n" + container.get(Integer.class));
    }

    @Test
    public void handsOutOneLazySharedInstancePerInterface() {
        AtomicInteger made = new AtomicInteger();
        Set<Class<? super StringBuilder>> interfaces = Set.of(CharSequence.class, Appendable.class);
        Component<StringBuilder> builder = new Component<>(interfaces, Set.of(), container -> {
            made.incrementAndGet();
            return new StringBuilder();
        });
        ComponentRegistrar registrar = () -> List.of(Component.of("registered", String.class, Comparable.class), builder);
        ComponentRuntime container = new ComponentRuntime(EXECUTOR, List.of(registrar), Component.of("explicit", String.class));

        // Zero before any get() shows that construction does not run factories.
        assertEquals(0, made.get());
        // CharSequence and Appendable share one provider, so the factory runs once and both return
        // the same builder.
        assertSame(container.get(CharSequence.class), container.get(Appendable.class));
        assertSame(container.get(Appendable.class), container.getProvider(Appendable.class).get());
        assertEquals(1, made.get());
        // The explicit String replaces the registrar's under String.class, while Comparable.class,
        // listed only by the registrar, keeps "registered".
        assertEquals("explicit", container.get(String.class));
        assertEquals("registered", container.get(Comparable.class));
        assertNull(container.get(Integer.class));
        assertNull(container.getProvider(Integer.class));
        assertThrows(NullPointerException.class, () -> container.getProvider(null));
    }

    @Test
    public void checksDependencies() {
        assertEquals("n7", new ComponentRuntime(EXECUTOR, List.of(), needsNumber(1), Component.of(7, Integer.class)).get(String.class));
        assertEquals("nnull", new ComponentRuntime(EXECUTOR, List.of(), needsNumber(0)).get(String.class));
        assertThrows(DependencyException.class, () -> new ComponentRuntime(EXECUTOR, List.of(), needsNumber(1)));

        Component<Integer> needsString = new Component<>(Set.of(Integer.class), Set.of(new Dependency(String.class, 1)), container -> 1);
        assertThrows(DependencyException.class, () -> new ComponentRuntime(EXECUTOR, List.of(), needsNumber(1), needsString));

        // The factory reads Integer without declaring it. Construction still passes; the failure
        // comes only when get() runs the factory.
        Component<String> undeclared = new Component<>(Set.of(String.class), Set.of(), container -> "n" + container.get(Integer.class));
        ComponentRuntime container = new ComponentRuntime(EXECUTOR, List.of(), undeclared, Component.of(7, Integer.class));
        assertThrows(IllegalArgumentException.class, () -> container.get(String.class));
    }
}
