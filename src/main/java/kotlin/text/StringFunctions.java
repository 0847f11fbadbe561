/*
 * Static facade whose methods pass every argument unchanged to StringsKt__StringsKt,
 * JvmStringFunctions or AppendableHelpers and return their result. The mask and marker arguments
 * are only forwarded, never read here. appendElement lets any IOException from the Appendable
 * reach the caller.
 */
package kotlin.text;

import java.io.IOException;

import unnamed.OneArgFunction;

public final class StringFunctions extends StringsKtImpl {
   public static int indexOfChar(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
      return StringsKt__StringsKt.indexOfChar(text, ch, startIndex, ignoreCase, mask, marker);
   }

   public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
      return JvmStringFunctions.replace(text, oldValue, newValue, ignoreCase, mask, marker);
   }

   public static <T> void appendElement(Appendable appendable, T element, OneArgFunction<? super T, ? extends CharSequence> transform) throws IOException {
      AppendableHelpers.appendElement(appendable, element, transform);
   }

   public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
      return StringsKt__StringsKt.containsText(text, other, ignoreCase, mask, marker);
   }
}
