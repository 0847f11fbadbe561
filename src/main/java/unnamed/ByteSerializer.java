package unnamed;

import java.io.IOException;

/**
 * Interface for converter from an object to array of bytes
 */
public interface ByteSerializer<T> {
    /**
     * Converts an object to bytes; conversion failures surface as IOException.
     */
    byte[] toBytes(T obj) throws IOException;
}
