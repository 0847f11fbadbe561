/*
 * Holds per-style titles and timeouts in two maps, filled through chainable setters and read back
 * per style.
 */
package unnamed;

import com.cylevio.core.ads.Style;

import java.util.HashMap;
import java.util.Map;

public class StyleConfig {
   private Map<Style, String> titleByStyle = new HashMap<>();
   private Map<Style, Long> timeoutByStyle = new HashMap<>();

   public StyleConfig putTimeout(Style style, long ms) {
      timeoutByStyle.put(style, ms);
      return this;
   }

   public StyleConfig putStyleName(Style style, String title) {
      titleByStyle.put(style, title);
      return this;
   }

   /**
    * A style with no stored timeout falls back to 10000 ms, and the containsKey check keeps a
    * missing entry from being unboxed.
    */
   public long getTimeout(Style style) {
      if (timeoutByStyle.containsKey(style)) {
         return timeoutByStyle.get(style);
      }
      return 10000;
   }

   /**
    * Returns null for a style with no title, since there is no default.
    */
   public String getTitle(Style style) {
      return titleByStyle.get(style);
   }
}
