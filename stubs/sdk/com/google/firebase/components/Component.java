/*
 * Stand-in for Firebase components' Component: the interface it provides and the factory that
 * makes it. Component.of is under the scrambled name the code calls (wuMxW).
 */
package com.google.firebase.components;

public class Component<T> {
    final Class<T> anInterface;
    final ComponentFactory<T> factory;

    Component(Class<T> anInterface, ComponentFactory<T> factory) {
        this.anInterface = anInterface;
        this.factory = factory;
    }

    public static <T> Component<T> wuMxW(T value, Class<T> anInterface) {
        return new Component<>(anInterface, container -> value);
    }
}
