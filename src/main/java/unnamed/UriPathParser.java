package unnamed;

import android.net.Uri;

/**
 * Tells asset URIs (file:///android_asset/...) from other local URIs and gives their asset path.
 */
final class UriPathParser {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private UriPathParser() {
    }

    public static boolean isPathUri(Uri uri) {
        return uri.toString().startsWith(ASSET_PREFIX);
    }

    public static String toPath(Uri uri) {
        return uri.toString().substring(ASSET_PREFIX.length());
    }
}
