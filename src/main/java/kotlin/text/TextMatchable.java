/*
 * Adds nothing to AppContextHolder, so it is still a MatchGroup collection.
 */
package kotlin.text;

public interface TextMatchable extends AppContextHolder {
}
