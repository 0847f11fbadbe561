/*
 * Static helpers for image handling: main-thread checks through the looper, lowercase hex encoding
 * through one shared lock-guarded buffer, and bitmap byte sizes from an existing bitmap or from
 * width, height and pixel config. It also validates dimensions and provides the small collection
 * factories used by the byte pool.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class GraphicsUtil {
    /**
     * Returns {@code true} if the current thread is not the main thread.
     */
    public static boolean isNotOnMainThread() {
        return !isOnMainThread();
    }

    /**
     * Returns {@code true} if the current thread is the main thread, and
     * {@code false} otherwise.
     */
    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    /**
     * Shared by all callers, so toHexString holds its lock for the whole conversion; 64 chars fit
     * 32 input bytes.
     */
    private static final char[] hexBuffer = new char[64];

    public static String toHexString(byte[] bytes) {
        synchronized (hexBuffer) {
            return bytesToHex(bytes, hexBuffer);
        }
    }

    private static String bytesToHex(byte[] bytes, char[] buffer) {
        for (int i = 0; i < bytes.length; i++) {
            // Masking makes the byte unsigned; e.g. byte 0xAF gives v = 175, high nibble 10 maps
            // to 'a' and low nibble 15 maps to 'f'.
            int v = bytes[i] & 0xFF;
            buffer[i * 2] = HEX_CHARS[v >>> 4];
            buffer[i * 2 + 1] = HEX_CHARS[v & 0xF];
        }
        return new String(buffer);
    }

    /**
     * A method that returns the allocated byte size of the given bitmap in memory.
     *
     * @return Size of bitmap allocated
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int getBitmapByteSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return bitmap.getAllocationByteCount();
            } catch (NullPointerException e) {
                // getAllocationByteCount may throw; fall back to the row-based size below.
            }
        }
        // Used when the API is older than KitKat or when the allocation call threw: height times
        // bytes per row.
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
        // Estimate from the config; e.g. 100 × 50 with RGB_565 gives 100 * 50 * 2 = 10,000 bytes.
        return width * height * getBytesPerPixel(config);
    }

    private static int getBytesPerPixel(Bitmap.Config config) {
        // A null config is sized as ARGB_8888, and any config not listed also gets 4 bytes.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case ARGB_8888:
            default:
                return 4;
        }
    }

    private static boolean isValidDimension(int dimen) {
        // Zero and negatives are rejected, except Integer.MIN_VALUE, which alone among negatives
        // passes.
        return dimen > 0 || dimen == Integer.MIN_VALUE;
    }

    public static boolean areValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    public static void assertMainThread() {
        if (!isOnMainThread()) {
            // Throws instead of returning a flag, so code after this call can rely on running on
            // the main thread.
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<T>(size);
    }

    public static <T> List<T> toList(Collection<T> collection) {
        List<T> list = new ArrayList<>(collection.size());
        for (T t : collection) {
            list.add(t);
        }
        return list;
    }

    public GraphicsUtil() {
    }
}
