// Stands in for Firebase's event publisher interface.
package com.google.firebase.a;

public interface b {
}
