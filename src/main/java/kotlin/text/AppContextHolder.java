/*
 * Type that is both a Collection of MatchGroup values and a CollectionMarker, declaring nothing
 * more.
 */
package kotlin.text;

import java.util.Collection;

import unnamed.CollectionMarker;

public interface AppContextHolder extends Collection<MatchGroup>, CollectionMarker {
}
