// Stands in for Firebase's component container interface.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public interface ComponentContainer {
    /** The instance that provides the interface. */
    Object get(Class anInterface);

    /** The provider of the interface. */
    <T> Provider<T> getProvider(Class<T> anInterface);
}
