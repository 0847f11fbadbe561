/*
 * Stand-in for Facebook Conceal's AndroidConceal, with createDefaultCrypto under the scrambled name
 * the code calls (jhRkW).
 */
package com.facebook.android.crypto.keychain;

import com.facebook.crypto.Crypto;
import com.facebook.crypto.keychain.KeyChain;

public class AndroidConceal {
    private static final AndroidConceal INSTANCE = new AndroidConceal();

    private AndroidConceal() {
    }

    public static AndroidConceal get() {
        return INSTANCE;
    }

    public Crypto jhRkW(KeyChain keyChain) {
        return new Crypto(keyChain);
    }
}
