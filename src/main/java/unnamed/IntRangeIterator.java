/*
 * Iterates ints from start toward end by step, including end, for positive or negative steps.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    private final int end;
    private final int step;
    private boolean hasNextFlag;
    private int next;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // Empty when start already lies past end in the step's direction. next is then set to end,
        // so nextInt throws NoSuchElementException.
        hasNextFlag = this.step > 0 ? start <= end : start >= end;
        next = hasNextFlag ? start : this.end;
    }

    @Override
    public boolean hasNext() {
        return hasNextFlag;
    }

    @Override
    public int nextInt() {
        int next = this.next;
        // Stops only on exact equality with end, so end must be reachable from start in whole
        // steps. For example, 1, 5, 2 yields 1, 3, 5.
        if (next == this.end) {
            if (!hasNextFlag) {
                throw new NoSuchElementException();
            }
            hasNextFlag = false;
        } else {
            this.next = next + step;
        }
        return next;
    }
}
