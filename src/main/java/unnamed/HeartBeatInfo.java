package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The process-wide set of library versions known besides the components' own.
 */
public final class HeartBeatInfo {
    private static final HeartBeatInfo INSTANCE = new HeartBeatInfo();
    private final Set<LibraryInfo> libraryInfos = new HashSet<>();

    public static HeartBeatInfo getInstance() {
        return INSTANCE;
    }

    public Set<LibraryInfo> getLibraryInfos() {
        return libraryInfos;
    }
}
