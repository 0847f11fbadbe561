/*
 * Static regex helpers in which each public method forwards to a private twin. findNext searches
 * from an index, while matchEntire needs the whole input to match. Both return null on failure;
 * otherwise they wrap the same matcher and input in a MatcherMatchResult. range turns the start
 * and end offsets of a whole match, or of one group, into an IndexRange.
 */
package kotlin.text;

import java.util.Iterator;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import unnamed.IndexRange;
import unnamed.IntMath;

public final class RegexUtils {
   private static final MatchResultEx findAt(final Matcher matcher, int from, final CharSequence input) {
      // find(from) resets the matcher before searching from that index, and it throws
      // IndexOutOfBoundsException when from is negative or past the input length.
      return !matcher.find(from) ? null : new MatcherMatchResult(matcher, input);
   }

   public static final MatchResultEx findNext(Matcher matcher, int from, CharSequence input) {
      return findAt(matcher, from, input);
   }

   private static final MatchResultEx matchWhole(final Matcher matcher, final CharSequence input) {
      return !matcher.matches() ? null : new MatcherMatchResult(matcher, input);
   }

   public static final MatchResultEx matchEntire(Matcher matcher, CharSequence input) {
      return matchWhole(matcher, input);
   }

   private static final IndexRange rangeOf(MatchResult result) {
      return IntMath.createSecond(result.start(), result.end());
   }

   public static final IndexRange range(MatchResult result) {
      return rangeOf(result);
   }

   private static final IndexRange rangeOf(MatchResult result, int groupIndex) {
      return IntMath.createSecond(result.start(groupIndex), result.end(groupIndex));
   }

   public static final IndexRange range(MatchResult result, int groupIndex) {
      return rangeOf(result, groupIndex);
   }

   private static final int combineMasks(Iterable<? extends RenderItem> options) {
      int mask = 0;

      RenderItem option;
      // Bitwise OR of every getValue: values 1, 2 and 4 give 7, a repeated value changes nothing,
      // and an empty iterable gives 0.
      for(Iterator<? extends RenderItem> it = options.iterator(); it.hasNext(); mask |= option.getValue()) {
         option = it.next();
      }

      return mask;
   }

   public static final int combine(Iterable options) {
      return combineMasks(options);
   }
}
