/*
 * Builds a token of name/version pairs. The set given at construction is joined once and kept, and
 * getEventToken appends the pairs in HeartBeatInfo's current set on each call. component() builds
 * the registration whose factory lambda takes the container's LibraryInfo set and the shared
 * HeartBeatInfo.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionInfo implements EventTokenProvider {
  private final HeartBeatInfo heartBeatInfo;
  private final String versionString;

  LibraryVersionInfo(
      Set<LibraryInfo> hindeInstrument, HeartBeatInfo heartBeatInfo) {

    this.versionString = joinVersions(hindeInstrument);
    this.heartBeatInfo = heartBeatInfo;
  }

  public static com.google.firebase.components.QzZDs<EventTokenProvider> component() {
    return com.google.firebase.components.QzZDs.wuMxW(EventTokenProvider.class)
        .wuMxW(com.google.firebase.components.Ezrfs.jhRkW(LibraryInfo.class))
        .wuMxW(container -> new LibraryVersionInfo(
            container.QzZDs(LibraryInfo.class), HeartBeatInfo.getInstance()))
        .jhRkW();
  }

  @Override
  public String getEventToken() {
    // For example, a fixed part "a/1" with heartbeat entry b/2 gives "a/1 b/2"; an empty heartbeat
    // set gives "a/1" with no trailing space.
    return heartBeatInfo.getLibraryInfos().isEmpty()
        ? this.versionString
        : this.versionString + ' ' + joinVersions(heartBeatInfo.getLibraryInfos());
  }

  // Joins the entries as space-separated "name/version" pairs.
  private static String joinVersions(Set<LibraryInfo> libraryVersions) {
    StringBuilder result = new StringBuilder();

    for (Iterator<LibraryInfo> iterator = libraryVersions.iterator();
        iterator.hasNext();
        ) {
      LibraryInfo libraryVersion = iterator.next();
      result.append(libraryVersion.getName());
      result.append('/');
      result.append(libraryVersion.getVersion());
      // The separator goes only between entries, so an empty set gives an empty string; order
      // follows the set's iterator.
      if (iterator.hasNext()) {
        result.append(' ');
      }
    }

    return result.toString();
  }
}
