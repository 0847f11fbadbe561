/*
 * Measures elapsed time with the monotonic nanosecond clock on API 17 and later, and with
 * wall-clock milliseconds before that.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class TimeUtils2 {
    private static final double nanosToMillisScale;

    public TimeUtils2() {
    }

    // Nanoseconds on API 17+, otherwise milliseconds.
    @TargetApi(17)
    public static long now() {
        return 17 <= Build.VERSION.SDK_INT ? SystemClock.elapsedRealtimeNanos() : System.currentTimeMillis();
    }

    public static double elapsedMillisSince(long startTimeNanos) {
        // startTimeNanos must come from now() on the same device; for example, a 2,500,000 ns
        // difference times 1e-6 gives 2.5 ms, while before API 17 the difference is already in
        // milliseconds and is scaled by 1.
        return (double)(now() - startTimeNanos) * nanosToMillisScale;
    }

    static {
        nanosToMillisScale = 17 <= Build.VERSION.SDK_INT ? 1.0D / Math.pow(10.0D, 6.0D) : 1.0D;
    }
}
