// Stands in for Firebase's event bus of a container, which delivers on the executor; nothing
// publishes or subscribes here.
package com.google.firebase.components;

import java.util.concurrent.Executor;

final class m implements com.google.firebase.a.c, com.google.firebase.a.b {
    private final Executor executor;

    m(Executor executor) {
        this.executor = executor;
    }
}
