package unnamed;

/**
 * Encrypts stored values; init tells whether it can work on this device.
 */
public interface CryptoProvider {
    boolean init();

    String encrypt(String key, String value) throws Exception;

    String decrypt(String key, String value) throws Exception;
}
