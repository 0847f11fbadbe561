/*
 * Declares a single-method interface for anything that can supply an event token string.
 */
package unnamed;

public interface EventTokenProvider {

    String getEventToken();

}
