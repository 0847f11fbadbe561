/*
 * Walks a boolean array from index 0 upward, one element per nextBoolean call; hasNext stays true
 * while the cursor is below the array length.
 */
package kotlin.jvm.internal;

import java.util.NoSuchElementException;

import kotlin.collections.BooleanIterator;

final class BooleanArrayIterator extends BooleanIterator {
   private int index;
   private final boolean[] array;

   public BooleanArrayIterator(boolean[] array) {
      Intrinsics.checkParameterIsNotNull(array, "array");

      this.array = array;
   }

   @Override
   public boolean hasNext() {
      return this.index < this.array.length;
   }

   @Override
   public boolean nextBoolean() {
      boolean value;
      try {
         boolean[] values = this.array;
         value = values[this.index++];
      } catch (ArrayIndexOutOfBoundsException e) {
         // Past the end, the post-increment has already run, so it is undone first; the cursor
         // stays at the length and hasNext stays false.
         --this.index;
         throw new NoSuchElementException(e.getMessage());
      }

      return value;
   }
}
