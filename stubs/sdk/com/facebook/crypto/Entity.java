/*
 * Stand-in for Facebook Conceal's Entity (the name bound into a cipher text), with create under
 * the scrambled name the code calls (wuMxW).
 */
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

public class Entity {
    private final byte[] bytes;

    private Entity(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Entity wuMxW(String name) {
        return new Entity(name.getBytes(StandardCharsets.UTF_8));
    }
}
