/*
 * Stand-in for Facebook Conceal's Crypto (1.x), with encrypt/decrypt under the scrambled names the
 * code calls (wuMxW/jhRkW). Conceal needs its native library, which a JVM does not have, so it is
 * never available and both fail as Conceal does without it.
 */
package com.facebook.crypto;

import com.facebook.crypto.keychain.KeyChain;

import java.io.IOException;

public class Crypto {
    public Crypto(KeyChain keyChain) {
    }

    public boolean isAvailable() {
        return false;
    }

    public byte[] wuMxW(byte[] plainText, Entity entity) throws IOException {
        throw unavailable();
    }

    public byte[] jhRkW(byte[] cipherText, Entity entity) throws IOException {
        throw unavailable();
    }

    private static IOException unavailable() {
        return new IOException("Conceal native library is not available");
    }
}
