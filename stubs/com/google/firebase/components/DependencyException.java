// Stands in for Firebase's exception for a dependency that cannot be met.
package com.google.firebase.components;

public class DependencyException extends RuntimeException {
    public DependencyException(String message) {
        super(message);
    }
}
