/*
 * Keeps one shared, lock-guarded queue of 64 KB scratch arrays that callers borrow with getBytes
 * and hand back with putBytes; when the queue is empty, getBytes allocates a fresh array.
 */
package unnamed;

import android.util.Log;

import java.util.Queue;

public final class ByteArrayPool {
    private static final int TEMP_BYTES_SIZE = 64 * 1024; // 64kb
    /**
     * Total cap of 2 MB, so the queue holds at most 2 MB / 64 KB = 32 arrays.
     */
    private static final int MAX_SIZE = TEMP_BYTES_SIZE * 32;

    private static final ByteArrayPool INSTANCE = new ByteArrayPool();
    private final Queue<byte[]> bytePool = GraphicsUtil.createQueue(0);

    public static ByteArrayPool getInstance() {
        return INSTANCE;
    }

    private ByteArrayPool() {
    }

    public byte[] getBytes() {
        byte[] result;
        synchronized (bytePool) {
            result = bytePool.poll();
        }
        if (result == null) {
            result = new byte[TEMP_BYTES_SIZE];
            if (Log.isLoggable("ByteArrayPool", Log.DEBUG)) {
                Log.d("ByteArrayPool", "Created temp bytes");
            }
        }
        return result;
    }

    public boolean putBytes(byte[] bytes) {
        // Arrays of any other length are refused, so every pooled array is exactly 64 KB.
        if (bytes.length != TEMP_BYTES_SIZE) {
            return false;
        }

        synchronized (bytePool) {
            if (bytePool.size() < MAX_SIZE / TEMP_BYTES_SIZE) {
                bytePool.offer(bytes);
                return true;
            }
        }
        return false;
    }
}
