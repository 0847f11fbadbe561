/*
 * Picks the API host URL from the device locale's country code and keeps the chosen ServerNode
 * until the country changes. resetNode calls toggle on that node, and selectHost's log states
 * whether the node is using its first or second priority address. Node groups are created lazily
 * on first use.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.cylevio.base.tools.LogUtils;

/**
 * 选择域名主机
 */
public class HostSelector {

    /**
     * 根据国家代码返回Api域名。
     * <pre>
     * 可根据固定规则，返回最合适的域名。
     * </pre>
     *
     * @return 返回api域名
     */
    public String selectHost() {
        String countryCode = Resources.getSystem().getConfiguration().locale.getCountry();
        // A null or empty country becomes "", so the comparison and matching below never receive
        // null as the code.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "";
        }
        // On the first call this.countryCode is null, so equalsIgnoreCase returns false and a node
        // is chosen; afterwards the choice is kept while the country matches, ignoring case.
        if (!countryCode.equalsIgnoreCase(this.countryCode) || null == currentNode) {
            this.countryCode = countryCode;
            // Groups are tried in the order A, B, C, D; D is also the fallback, so a code that no
            // group matches ends on D.
            if (getNodesA().isChinaRegion(countryCode)) {
                currentNode = getNodesA();
            } else if (getNodesB().matchesCountry(countryCode)) {
                currentNode = getNodesB();
            } else if (getNodesC().matchesCountry(countryCode)) {
                currentNode = getNodesC();
            } else if (getNodesD().matchesCountry(countryCode)) {
                currentNode = getNodesD();
            } else {
                currentNode = getNodesD();
            }
        }
        String url = currentNode.getUrl();
        LogUtils.debug(Analytics.agentName,
                new StringBuilder().append("[服务器节点]国家代码：").append(this.countryCode).append("，使用")
                        .append(currentNode.getName()).append("的第")
                        .append(currentNode.isUsingFirst() ? "一" : "二").append("优先级地址：").append(url)
                        .toString());
        return url;
    }

    /**
     * 重置节点轮流使用。
     */
    public void resetNode() {
        // Before the first selectHost there is no node, and this does nothing.
        if (null != currentNode) {
            currentNode.toggle();
        }
    }

    /**
     * 国家代码
     */
    String countryCode;

    /**
     * 当前选中节点
     */
    ServerNode currentNode;

    /**
     * 所有节点A
     */
    ChinaNodeConfig nodesA;

    /**
     * 所有节点B
     */
    HostListB nodesB;

    /**
     * 所有节点C
     */
    UsServerNode nodesC;

    /**
     * 所有节点D
     */
    HostListD nodesD;

    /**
     * 获取所有节点A
     */
    private ChinaNodeConfig getNodesA() {
        if (null == nodesA) {
            nodesA = new ChinaNodeConfig();
        }
        return nodesA;
    }

    /**
     * 获取所有节点B
     */
    private HostListB getNodesB() {
        if (null == nodesB) {
            nodesB = new HostListB();
        }
        return nodesB;
    }

    /**
     * 获取所有节点C
     */
    private UsServerNode getNodesC() {
        if (null == nodesC) {
            nodesC = new UsServerNode();
        }
        return nodesC;
    }

    /**
     * 获取所有节点D
     */
    private HostListD getNodesD() {
        if (null == nodesD) {
            nodesD = new HostListD();
        }
        return nodesD;
    }
}
