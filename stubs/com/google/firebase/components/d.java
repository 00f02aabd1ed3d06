// Stands in for Firebase's component registrar.
package com.google.firebase.components;

import java.util.List;

public interface d {
    List<a<?>> getComponents();
}
