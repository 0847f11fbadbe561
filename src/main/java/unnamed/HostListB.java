/*
 * Describes the EU server node. Its primary URL is the stored url_eu preference with no fallback,
 * it has no backup URL, and matchesCountry reports whether a country code is in its European list.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 获取欧盟节点Url
 * </pre>
 */
public class HostListB extends ServerNode {
    @Override
    protected String getPrimaryUrl() {
        return Analytics.getInstance().getEnvironment().getPreferenceStore().getString("url_eu", "");
    }

    @Override
    protected String getBackupUrl() {
        // Null rather than an empty string, unlike the primary getter.
        return null;
    }

    @Override
    protected String getName() {
        // Display name of the node, a fixed Chinese label.
        return "欧盟节点";
    }

    public boolean matchesCountry(@NonNull String c) {
        // Case-insensitive, so "gb" and "GB" both match. A null input returns false, because
        // equalsIgnoreCase(null) is false for each literal, and any unlisted code returns false
        // too. Besides European codes the list includes CS and XE, so those inputs match as well.
        // Adding a country means adding another term to this chain.
        return "AL".equalsIgnoreCase(c) || "AD".equalsIgnoreCase(c) || "AT".equalsIgnoreCase(c) || "BY"
                .equalsIgnoreCase(c) || "BE".equalsIgnoreCase(c) || "BA".equalsIgnoreCase(c) || "BV"
                .equalsIgnoreCase(c) || "BG".equalsIgnoreCase(c) || "HR".equalsIgnoreCase(c) || "CY"
                .equalsIgnoreCase(c) || "CZ".equalsIgnoreCase(c) || "DK".equalsIgnoreCase(c) || "EE"
                .equalsIgnoreCase(c) || "FO".equalsIgnoreCase(c) || "FI".equalsIgnoreCase(c) || "FR"
                .equalsIgnoreCase(c) || "TF".equalsIgnoreCase(c) || "DE".equalsIgnoreCase(c) || "GI"
                .equalsIgnoreCase(c) || "GR".equalsIgnoreCase(c) || "GG".equalsIgnoreCase(c) || "VA"
                .equalsIgnoreCase(c) || "HU".equalsIgnoreCase(c) || "IS".equalsIgnoreCase(c) || "IE"
                .equalsIgnoreCase(c) || "IM".equalsIgnoreCase(c) || "IT".equalsIgnoreCase(c) || "JE"
                .equalsIgnoreCase(c) || "LV".equalsIgnoreCase(c) || "LI".equalsIgnoreCase(c) || "LT"
                .equalsIgnoreCase(c) || "LU".equalsIgnoreCase(c) || "MK".equalsIgnoreCase(c) || "MT"
                .equalsIgnoreCase(c) || "MD".equalsIgnoreCase(c) || "MC".equalsIgnoreCase(c) || "NL"
                .equalsIgnoreCase(c) || "NO".equalsIgnoreCase(c) || "PL".equalsIgnoreCase(c) || "PT"
                .equalsIgnoreCase(c) || "RO".equalsIgnoreCase(c) || "RU".equalsIgnoreCase(c) || "SM"
                .equalsIgnoreCase(c) || "CS".equalsIgnoreCase(c) || "SK".equalsIgnoreCase(c) || "SI"
                .equalsIgnoreCase(c) || "ES".equalsIgnoreCase(c) || "SJ".equalsIgnoreCase(c) || "SE"
                .equalsIgnoreCase(c) || "CH".equalsIgnoreCase(c) || "UA".equalsIgnoreCase(c) || "GB"
                .equalsIgnoreCase(c) || "XE".equalsIgnoreCase(c);

    }

}
