/*
 * Resolves a primary and a backup URL on first use and returns one of them; toggle() switches
 * which one.
 */
package unnamed;

import android.text.TextUtils;

import com.cylevio.base.tools.LogUtils;

public abstract class ServerNode {
    private String primaryUrl;
    private String url;
    private boolean useFirst = true;
    private boolean resolved = false;

    protected abstract String getPrimaryUrl();

    protected abstract String getBackupUrl();

    protected abstract String getName();

    public String getUrl() {

        if (!resolved) {
            resolved = true;
            primaryUrl = getPrimaryUrl();
            url = getBackupUrl();

            if (TextUtils.isEmpty(primaryUrl) && TextUtils.isEmpty(url)) {
                LogUtils.error(Analytics.agentName, "[服务器节点] 配置中找不到" + getName() + "的url");
                // Leaving resolved false makes the next call look up both URLs again.
                resolved = false;
                return "";
            }

            // A missing URL is copied from the other one. For example, an empty primary with
            // backup b gives b for both, so toggling never yields an empty string.
            if (TextUtils.isEmpty(primaryUrl))
                primaryUrl = url;
            else if (TextUtils.isEmpty(url))
                url = primaryUrl;
        }

        return useFirst ? primaryUrl : url;
    }

    public boolean isUsingFirst() {
        return useFirst;
    }

    public void toggle() {
         useFirst = !useFirst;
    }
}
