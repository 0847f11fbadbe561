/*
 * Constructing it creates a Handler on the main thread's looper; the class exposes no other
 * members.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;

public final class MainThreadHandler {

    public MainThreadHandler(MemoryCache memoryCache, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool,
                             DecodeFormat decodeFormat) {
        new Handler(Looper.getMainLooper());
    }

}
