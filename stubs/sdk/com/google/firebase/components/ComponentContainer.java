/*
 * Stand-in for Firebase components' ComponentContainer, with setOf under the scrambled name the
 * code calls (QzZDs).
 */
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    <T> Set<T> QzZDs(Class<T> anInterface);
}
