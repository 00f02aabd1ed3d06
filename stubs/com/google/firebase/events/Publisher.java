// Stands in for Firebase's event publisher interface.
package com.google.firebase.events;

/**
 * Empty here; Firebase's Publisher declares publish.
 */
public interface Publisher {
}
