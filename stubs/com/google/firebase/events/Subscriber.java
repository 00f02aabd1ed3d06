// Stands in for Firebase's event subscriber interface.
package com.google.firebase.events;

/**
 * Empty here; Firebase's Subscriber declares subscribe and unsubscribe.
 */
public interface Subscriber {
}
