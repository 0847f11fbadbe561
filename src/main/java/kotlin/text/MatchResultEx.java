/*
 * Result type that RegexUtils.findNext and matchEntire return, or null, exposing an IndexRange and
 * a next result.
 */
package kotlin.text;

import unnamed.IndexRange;

public interface MatchResultEx {
   IndexRange range();

   MatchResultEx next();
}
