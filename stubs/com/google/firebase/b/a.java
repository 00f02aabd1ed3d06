// Stands in for Firebase's provider interface.
package com.google.firebase.b;

public interface a<T> {
    /** The instance. */
    T a();
}
