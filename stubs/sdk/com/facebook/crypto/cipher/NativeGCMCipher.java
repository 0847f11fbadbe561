/*
 * Stand-in for Facebook Conceal 1.x's NativeGCMCipher, under the scrambled names the code calls:
 * jhRkW() = getCipherBlockSize, jhRkW(tag, len) = encryptFinal, wuMxW(tag, len) = decryptFinal,
 * wuMxW() = destroy, wuMxW(in, off, len, out, outOff) = update while encrypting. Without Conceal's
 * native library no cipher is ever initialised, so every call fails as on an uninitialised one.
 */
package com.facebook.crypto.cipher;

public class NativeGCMCipher {
    public int jhRkW() {
        throw notInitialised();
    }

    public void jhRkW(byte[] tag, int tagLength) {
        throw notInitialised();
    }

    public void wuMxW(byte[] expectedTag, int tagLength) {
        throw notInitialised();
    }

    public void wuMxW() {
        throw notInitialised();
    }

    public int wuMxW(byte[] data, int offset, int length, byte[] output, int outputOffset) {
        throw notInitialised();
    }

    public int update(byte[] data, int offset, int length, byte[] output, int outputOffset) {
        throw notInitialised();
    }

    private static IllegalStateException notInitialised() {
        return new IllegalStateException("Cipher has not been initialized");
    }
}
