/*
 * Static Int range helpers: a descending progression, a half-open range, clamping to bounds, and
 * min/max.
 */
package unnamed;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

class RangesKt___RangesKt extends EmptyTaskFrame {


    public static  IntProgression intRangeOf(int $this$step, int until) {
        // Step -1 walks downward: intRangeOf(5, 2) yields 5, 4, 3, 2. A first argument below the
        // second gives an empty progression.
        return IntProgression.Companion.fromClosedRange($this$step, until, -1);
    }


    public static  IntRange intRangeUntil(int $this$until, int to) {
        // The end is exclusive, so intRangeUntil(0, 3) covers 0..2. When to is Integer.MIN_VALUE,
        // to - 1 would wrap to MAX_VALUE, so an empty range is returned instead.
        return to <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange($this$until, to - 1);
    }


    public static int coerceIn(int $this$coerceIn, int minimumValue, int maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
        } else {
            // For example, coerceIn(15, 0, 10) returns 10 and coerceIn(-3, 0, 10) returns 0.
            return $this$coerceIn < minimumValue ? minimumValue : ($this$coerceIn > maximumValue ? maximumValue : $this$coerceIn);
        }
    }







    public static int minOf(int a, int b) {
        return Math.min(a, b);
    }

    public static int maxOf(int a, int b) {
        return Math.max(a, b);
    }


}
