// Stands in for Firebase's component container interface.
package com.google.firebase.components;

public interface b {
    /** The instance that provides the interface. */
    Object a(Class anInterface);

    /** The provider of the interface. */
    <T> com.google.firebase.b.a<T> b(Class<T> anInterface);
}
