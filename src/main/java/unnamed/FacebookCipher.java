/*
 * Encrypts and decrypts strings with a Conceal Crypto object backed by a 256-bit key chain stored
 * in shared preferences. Each call builds an Entity from the key argument. Ciphertext travels as
 * unwrapped Base64. Callers check init, which reports whether the crypto is available, before
 * using the other methods.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;

class FacebookCipher implements CryptoProvider {
    private final Crypto cipher;

    public FacebookCipher(Context context) {
        SharedPrefsBackedKeyChain keyChain = new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256);
        // The Crypto instance is built once from the key chain and reused by every encrypt and
        // decrypt call.
        cipher = AndroidConceal.get().jhRkW(keyChain);
    }

    @Override
    public boolean init() {
        return cipher.isAvailable();
    }

    @Override
    public String encrypt(String key, String content) throws Exception {
        final Entity entity = Entity.wuMxW(key);
        // The text is converted with the platform default charset here and in decrypt, so both
        // sides must run with the same charset.
        final byte[] plainText = cipher.jhRkW(content.getBytes(), entity);
        return Base64.encodeToString(plainText, Base64.NO_WRAP);
    }

    @Override
    public String decrypt(String key, String content) throws Exception {
        final Entity entity = Entity.wuMxW(key);
        // Input must be the NO_WRAP Base64 string that encrypt produced with the same key.
        final byte[] encrypt = Base64.decode(content, Base64.NO_WRAP);
        final byte[] unencrypt = cipher.wuMxW(encrypt, entity);
        return new String(unencrypt);
    }
}
