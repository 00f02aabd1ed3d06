// Stands in for Firebase's exception for a dependency that cannot be met.
package com.google.firebase.components;

public class h extends RuntimeException {
    public h(String message) {
        super(message);
    }
}
