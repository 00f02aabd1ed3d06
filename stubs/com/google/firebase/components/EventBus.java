// Stands in for Firebase's event bus of a container, which delivers on the executor; nothing
// publishes or subscribes here.
package com.google.firebase.components;

import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.concurrent.Executor;

final class EventBus implements Subscriber, Publisher {
    private final Executor executor;

    EventBus(Executor executor) {
        this.executor = executor;
    }
}
