/*
 * A server node whose primary URL is the "url_cn" preference, or an empty string when that
 * preference is unset, and which has no backup URL.
 */
package unnamed;

/**
 * The node for mainland China: "url_cn", with no backup.
 */
public class ChinaNodeConfig extends ServerNode {
    @Override
    protected String getPrimaryUrl() {
        return Analytics.getInstance().getEnvironment().getPreferenceStore().getString("url_cn", "");
    }

    @Override
    protected String getBackupUrl() {
        return null;
    }

    @Override
    protected String getName() {
        return "中国节点";
    }

    /**
     * The check ignores case, so "cn" matches. equalsIgnoreCase returns false for null.
     */
    public boolean isChinaRegion(String c) {
        return "CN".equalsIgnoreCase(c);
    }
}
