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

public class kTest {
    private static final Executor EXECUTOR = Runnable::run;

    private static a<String> needsNumber(int type) {
        return new a<>(Set.of(String.class), Set.of(new e(Integer.class, type)), container -> "n" + container.a(Integer.class));
    }

    @Test
    public void handsOutOneLazySharedInstancePerInterface() {
        AtomicInteger made = new AtomicInteger();
        Set<Class<? super StringBuilder>> interfaces = Set.of(CharSequence.class, Appendable.class);
        a<StringBuilder> builder = new a<>(interfaces, Set.of(), container -> {
            made.incrementAndGet();
            return new StringBuilder();
        });
        d registrar = () -> List.of(a.a("registered", String.class, Comparable.class), builder);
        k container = new k(EXECUTOR, List.of(registrar), a.a("explicit", String.class));

        assertEquals(0, made.get());
        assertSame(container.a(CharSequence.class), container.a(Appendable.class));
        assertSame(container.a(Appendable.class), container.b(Appendable.class).a());
        assertEquals(1, made.get());
        assertEquals("explicit", container.a(String.class));
        assertEquals("registered", container.a(Comparable.class));
        assertNull(container.a(Integer.class));
        assertNull(container.b(Integer.class));
        assertThrows(NullPointerException.class, () -> container.b(null));
    }

    @Test
    public void checksDependencies() {
        assertEquals("n7", new k(EXECUTOR, List.of(), needsNumber(1), a.a(7, Integer.class)).a(String.class));
        assertEquals("nnull", new k(EXECUTOR, List.of(), needsNumber(0)).a(String.class));
        assertThrows(h.class, () -> new k(EXECUTOR, List.of(), needsNumber(1)));

        a<Integer> needsString = new a<>(Set.of(Integer.class), Set.of(new e(String.class, 1)), container -> 1);
        assertThrows(h.class, () -> new k(EXECUTOR, List.of(), needsNumber(1), needsString));

        a<String> undeclared = new a<>(Set.of(String.class), Set.of(), container -> "n" + container.a(Integer.class));
        k container = new k(EXECUTOR, List.of(), undeclared, a.a(7, Integer.class));
        assertThrows(IllegalArgumentException.class, () -> container.a(String.class));
    }
}
