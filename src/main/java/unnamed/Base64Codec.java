/*
 * Implements the crypto interface with Android Base64 at flag 0, the default mode, which breaks
 * long output into lines. init always succeeds, and the tag is ignored. encrypt encodes the bytes
 * of its second argument in the platform default charset; decrypt reverses that.
 */
package unnamed;

import android.util.Base64;

/**
 * Plain Base64 coding behind the crypto interface.<br/><strong>Not safe: it provides no secrecy.</strong>
 */
public class Base64Codec implements CryptoProvider {
    @Override
    public boolean init() {
        return true;
    }

    @Override
    public String encrypt(String tag, String key) throws Exception {
        return encodeBytes(key.getBytes());
    }

    @Override
    public String decrypt(String tag, String data) throws Exception {
        return new String(decodeBytes(data));
    }

    String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, 0);
    }

    byte[] decodeBytes(String data) {
        return Base64.decode(data, 0);
    }
}
