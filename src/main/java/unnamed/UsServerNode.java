/*
 * A ServerNode whose addresses come from the analytics preference store. The primary address is
 * url_us and the backup is url_hk, each falling back to the shared url key when empty.
 * matchesCountry tells whether a region code belongs to this node's list.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class UsServerNode extends ServerNode {

  /**
   * With url_us empty and url set, the shared url is returned; if both are empty the result is an
   * empty string.
   */
  @Override protected String getPrimaryUrl() {
    PreferenceStore store = Analytics.getInstance().getEnvironment().getPreferenceStore();
    String usUrl = store.getString("url_us", "");
    if (TextUtils.isEmpty(usUrl)) {
      usUrl = store.getString("url", "");
    }
    return usUrl;
  }

  /**
   * Same fallback as the primary address, but starting from url_hk.
   */
  @Override protected String getBackupUrl() {
    PreferenceStore store = Analytics.getInstance().getEnvironment().getPreferenceStore();
    String hkUrl = store.getString("url_hk", "");
    if (TextUtils.isEmpty(hkUrl)) {
      hkUrl = store.getString("url", "");
    }
    return hkUrl;
  }

  /**
   * 国家/地区代码是否属于美洲(北美+南美)
   */
  public boolean matchesCountry(@NonNull String region) {
    // Case-insensitive match against a fixed code list: "us" and "US" both return true, and a code
    // not listed, such as "GB", returns false.
    return "AI".equalsIgnoreCase(region)
        || "AG".equalsIgnoreCase(region)
        || "AR".equalsIgnoreCase(region)
        || "AW".equalsIgnoreCase(region)
        || "BS".equalsIgnoreCase(region)
        || "BB".equalsIgnoreCase(region)
        || "BZ".equalsIgnoreCase(region)
        || "BM".equalsIgnoreCase(region)
        || "BO".equalsIgnoreCase(region)
        || "BR".equalsIgnoreCase(region)
        || "CA".equalsIgnoreCase(region)
        || "KY".equalsIgnoreCase(region)
        || "CL".equalsIgnoreCase(region)
        || "CO".equalsIgnoreCase(region)
        || "CR".equalsIgnoreCase(region)
        || "CU".equalsIgnoreCase(region)
        || "DM".equalsIgnoreCase(region)
        || "DO".equalsIgnoreCase(region)
        || "EC".equalsIgnoreCase(region)
        || "SV".equalsIgnoreCase(region)
        || "FK".equalsIgnoreCase(region)
        || "GF".equalsIgnoreCase(region)
        || "GL".equalsIgnoreCase(region)
        || "GD".equalsIgnoreCase(region)
        || "GP".equalsIgnoreCase(region)
        || "GT".equalsIgnoreCase(region)
        || "GY".equalsIgnoreCase(region)
        || "HT".equalsIgnoreCase(region)
        || "HN".equalsIgnoreCase(region)
        || "JM".equalsIgnoreCase(region)
        || "MQ".equalsIgnoreCase(region)
        || "MX".equalsIgnoreCase(region)
        || "MS".equalsIgnoreCase(region)
        || "AN".equalsIgnoreCase(region)
        || "NI".equalsIgnoreCase(region)
        || "PA".equalsIgnoreCase(region)
        || "PZ".equalsIgnoreCase(region)
        || "PY".equalsIgnoreCase(region)
        || "PE".equalsIgnoreCase(region)
        || "PR".equalsIgnoreCase(region)
        || "KN".equalsIgnoreCase(region)
        || "LC".equalsIgnoreCase(region)
        || "PM".equalsIgnoreCase(region)
        || "VC".equalsIgnoreCase(region)
        || "SR".equalsIgnoreCase(region)
        || "TT".equalsIgnoreCase(region)
        || "TC".equalsIgnoreCase(region)
        || "US".equalsIgnoreCase(region)
        || "UM".equalsIgnoreCase(region)
        || "UY".equalsIgnoreCase(region)
        || "VE".equalsIgnoreCase(region)
        || "VG".equalsIgnoreCase(region)
        || "VI".equalsIgnoreCase(region)
        || "XM".equalsIgnoreCase(region);
  }

  /**
   * Fixed display label for this node.
   */
  @Override protected String getName() {
    return "美国节点";
  }
}
