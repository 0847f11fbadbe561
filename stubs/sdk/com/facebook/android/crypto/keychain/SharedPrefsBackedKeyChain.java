/*
 * Stand-in for Facebook Conceal's SharedPrefsBackedKeyChain. No key is made here, since no cipher
 * can run without Conceal's native library.
 */
package com.facebook.android.crypto.keychain;

import android.content.Context;

import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.keychain.KeyChain;

public class SharedPrefsBackedKeyChain implements KeyChain {
    public SharedPrefsBackedKeyChain(Context context, CryptoConfig config) {
    }
}
