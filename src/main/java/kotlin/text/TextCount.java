/*
 * checkCount hands the value to TextChecks.checkValue, then returns it unchanged if no exception
 * escapes.
 */
package kotlin.text;

public final class TextCount extends TextCountBase {
   public static int checkCount(int value) {
      TextChecks.checkValue(value);
      return value;
   }
}
