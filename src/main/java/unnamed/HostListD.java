/*
 * Describes the Hong Kong server node. Its primary and backup URLs come from stored preferences,
 * each falling back to the generic url entry. matchesCountry reports whether a country code falls
 * in its large list of Asian, Middle Eastern, African and Pacific codes. Both URL getters read the
 * preference store again on every call, so a changed preference takes effect without rebuilding
 * the node.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : 获取亚太节点Url
 * </pre>
 */
public class HostListD extends ServerNode {
    @Override
    protected String getPrimaryUrl() {
        // Read through the Analytics singleton on every call rather than cached in a field.
        PreferenceStore pref = Analytics.getInstance().getEnvironment().getPreferenceStore();
        String primaryUrl = pref.getString("url_hk", "");
        // TextUtils.isEmpty treats null and "" alike, so an unset url_hk falls back to url; e.g.
        // with url_hk empty and url set, the primary URL is the value of url.
        return TextUtils.isEmpty(primaryUrl) ? pref.getString("url", "") : primaryUrl;
    }

    @Override
    protected String getBackupUrl() {
        PreferenceStore pref = Analytics.getInstance().getEnvironment().getPreferenceStore();
        String backUpUrl = pref.getString("url_us", "");
        // Same fallback, using url_us. When both url_hk and url_us are empty, primary and backup
        // resolve to the same url value, so a retry on the backup reaches the same place.
        return TextUtils.isEmpty(backUpUrl) ? pref.getString("url", "") : backUpUrl;
    }

    @Override
    protected String getName() {
        // Display name of the node, a fixed Chinese label.
        return "香港节点";
    }

    public boolean matchesCountry(@NonNull String c) {
        // Case-insensitive chain of equality tests against two-letter codes, plus XA and XO. A
        // null input returns false because equalsIgnoreCase(null) is false for each literal, and
        // any unlisted code, including an empty string, returns false too. A few terms are single
        // full-width punctuation characters rather than letter codes, so they match only that
        // exact one-character input, and GS appears twice with no effect on the result. The whole
        // region list is written inline, so adding or moving a country means editing this
        // expression and the matching one in the other node classes.
        return "AF".equalsIgnoreCase(c) || "DZ".equalsIgnoreCase(c) || "AS".equalsIgnoreCase(c) || "AO"
                .equalsIgnoreCase(c) || "AQ".equalsIgnoreCase(c) || "AM".equalsIgnoreCase(c) || "AU"
                .equalsIgnoreCase(c) || "AZ".equalsIgnoreCase(c) || "BH".equalsIgnoreCase(c) || "BD"
                .equalsIgnoreCase(c) || "（".equalsIgnoreCase(c) || "BT".equalsIgnoreCase(c) || "BW"
                .equalsIgnoreCase(c) || "IO".equalsIgnoreCase(c) || "BN".equalsIgnoreCase(c) || "（"
                .equalsIgnoreCase(c) || "BI".equalsIgnoreCase(c) || "KH".equalsIgnoreCase(c) || "CM"
                .equalsIgnoreCase(c) || "CV".equalsIgnoreCase(c) || "CF".equalsIgnoreCase(c) || "TD"
                .equalsIgnoreCase(c) || "CX".equalsIgnoreCase(c) || "CC".equalsIgnoreCase(c) || "KM"
                .equalsIgnoreCase(c) || "CG".equalsIgnoreCase(c) || "CD".equalsIgnoreCase(c) || "CK"
                .equalsIgnoreCase(c) || "CI".equalsIgnoreCase(c) || "DJ".equalsIgnoreCase(c) || "TP"
                .equalsIgnoreCase(c) || "EG".equalsIgnoreCase(c) || "GQ".equalsIgnoreCase(c) || "ER"
                .equalsIgnoreCase(c) || "ET".equalsIgnoreCase(c) || "FJ".equalsIgnoreCase(c) || "PF"
                .equalsIgnoreCase(c) || "GA".equalsIgnoreCase(c) || "GM".equalsIgnoreCase(c) || "GE"
                .equalsIgnoreCase(c) || "GH".equalsIgnoreCase(c) || "GU".equalsIgnoreCase(c) || "GN"
                .equalsIgnoreCase(c) || "GW".equalsIgnoreCase(c) || "HM".equalsIgnoreCase(c) || "HK"
                .equalsIgnoreCase(c) || "IN".equalsIgnoreCase(c) || "ID".equalsIgnoreCase(c) || "IR"
                .equalsIgnoreCase(c) || "IQ".equalsIgnoreCase(c) || "IL".equalsIgnoreCase(c) || "JP"
                .equalsIgnoreCase(c) || "JO".equalsIgnoreCase(c) || "KZ".equalsIgnoreCase(c) || "KE"
                .equalsIgnoreCase(c) || "KI".equalsIgnoreCase(c) || "KP".equalsIgnoreCase(c) || "KR"
                .equalsIgnoreCase(c) || "KW".equalsIgnoreCase(c) || "KG".equalsIgnoreCase(c) || "LA"
                .equalsIgnoreCase(c) || "LB".equalsIgnoreCase(c) || "LS".equalsIgnoreCase(c) || "LR"
                .equalsIgnoreCase(c) || "LY".equalsIgnoreCase(c) || "MO".equalsIgnoreCase(c) || "MG"
                .equalsIgnoreCase(c) || "MW".equalsIgnoreCase(c) || "MY".equalsIgnoreCase(c) || "MV"
                .equalsIgnoreCase(c) || "ML".equalsIgnoreCase(c) || "MH".equalsIgnoreCase(c) || "MR"
                .equalsIgnoreCase(c) || "MU".equalsIgnoreCase(c) || "YT".equalsIgnoreCase(c) || "FM"
                .equalsIgnoreCase(c) || "MN".equalsIgnoreCase(c) || "MA".equalsIgnoreCase(c) || "MZ"
                .equalsIgnoreCase(c) || "MM".equalsIgnoreCase(c) || "NA".equalsIgnoreCase(c) || "NR"
                .equalsIgnoreCase(c) || "NP".equalsIgnoreCase(c) || "NC".equalsIgnoreCase(c) || "NZ"
                .equalsIgnoreCase(c) || "NE".equalsIgnoreCase(c) || "NG".equalsIgnoreCase(c) || "NU"
                .equalsIgnoreCase(c) || "NF".equalsIgnoreCase(c) || "MP".equalsIgnoreCase(c) || "OM"
                .equalsIgnoreCase(c) || "PK".equalsIgnoreCase(c) || "PW".equalsIgnoreCase(c) || "PG"
                .equalsIgnoreCase(c) || "PH".equalsIgnoreCase(c) || "PN".equalsIgnoreCase(c) || "（"
                .equalsIgnoreCase(c) || "RE".equalsIgnoreCase(c) || "RW".equalsIgnoreCase(c) || "SH"
                .equalsIgnoreCase(c) || "WS".equalsIgnoreCase(c) || "－".equalsIgnoreCase(c) || "SA"
                .equalsIgnoreCase(c) || "SN".equalsIgnoreCase(c) || "SC".equalsIgnoreCase(c) || "SL"
                .equalsIgnoreCase(c) || "SG".equalsIgnoreCase(c) || "SB".equalsIgnoreCase(c) || "SO"
                .equalsIgnoreCase(c) || "ZA".equalsIgnoreCase(c) || "GS".equalsIgnoreCase(c) || "GS"
                .equalsIgnoreCase(c) || "LK".equalsIgnoreCase(c) || "SD".equalsIgnoreCase(c) || "SZ"
                .equalsIgnoreCase(c) || "SY".equalsIgnoreCase(c) || "TW".equalsIgnoreCase(c) || "TJ"
                .equalsIgnoreCase(c) || "TZ".equalsIgnoreCase(c) || "TH".equalsIgnoreCase(c) || "TG"
                .equalsIgnoreCase(c) || "TK".equalsIgnoreCase(c) || "TO".equalsIgnoreCase(c) || "TN"
                .equalsIgnoreCase(c) || "TR".equalsIgnoreCase(c) || "TM".equalsIgnoreCase(c) || "TV"
                .equalsIgnoreCase(c) || "UG".equalsIgnoreCase(c) || "AE".equalsIgnoreCase(c) || "UZ"
                .equalsIgnoreCase(c) || "VU".equalsIgnoreCase(c) || "VN".equalsIgnoreCase(c) || "WF"
                .equalsIgnoreCase(c) || "EH".equalsIgnoreCase(c) || "YE".equalsIgnoreCase(c) || "ZM"
                .equalsIgnoreCase(c) || "（".equalsIgnoreCase(c) || "XA".equalsIgnoreCase(c) || "XO"
                .equalsIgnoreCase(c);
    }
}
