// Stands in for Firebase's event subscriber interface.
package com.google.firebase.a;

public interface c {
}
