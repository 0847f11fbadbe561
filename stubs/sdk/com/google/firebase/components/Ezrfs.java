/*
 * Stand-in for Firebase components' Dependency, under the scrambled names the code calls
 * (Ezrfs.jhRkW = Dependency.setOf: a set of every provider of an interface).
 */
package com.google.firebase.components;

public final class Ezrfs {
    final Class<?> anInterface;

    private Ezrfs(Class<?> anInterface) {
        this.anInterface = anInterface;
    }

    public static Ezrfs jhRkW(Class<?> anInterface) {
        return new Ezrfs(anInterface);
    }
}
