/*
 * Reads the "ab_sdk" object from the product config, extracts an integer id list and a host, and
 * builds production and test config-list endpoints for that host in https and http form.
 * getInstance creates the single instance lazily on its first call, using that call's Context;
 * later calls return the same object and ignore their Context. getHttpsUrl and getHttpUrl ask
 * EnvConfig on every call whether the test server is active, so an environment switch takes effect
 * without rebuilding this object.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.base.tools.ProductIdProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbTestConfig {
    private JSONObject abSdkConfig;
    /**
     * Stays null when "server_ids" is missing or empty; otherwise it has one slot per JSON entry,
     * and any entry that is not an Integer, or is 0, leaves its slot at 0, so positions line up
     * with the JSON array.
     */
    public int[] serverIds;

    /**
     * These four stay null when the config has no "ab_sdk" object or its "host" is empty, and the
     * getters then return null.
     */
    private String httpsUrl;
    private String httpUrl;
    private String httpsTestUrl;
    private String httpTestUrl;

    private static AbTestConfig instance;

    public static AbTestConfig getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            instance = new AbTestConfig(context);
            return instance;
        }
    }

    private AbTestConfig(Context context) {
        JSONObject productConfig = ProductIdProvider.readConfig(context);
        // getJSONObject throws JSONException when "ab_sdk" exists but is not an object; that is
        // caught below and leaves every field unset.
        if (productConfig != null && productConfig.has("ab_sdk")) {
            try {
                JSONObject localJsonConfig = productConfig.getJSONObject("ab_sdk");
                if (localJsonConfig == null) {
                    return;
                }

                this.abSdkConfig = localJsonConfig;


                JSONArray serverIdArray = this.abSdkConfig.optJSONArray("server_ids");
                if (serverIdArray != null) {
                    int count = serverIdArray.length();
                    if (count > 0) {
                        serverIds = new int[count];
                        for (int i = 0; i < count; i++) {
                            Object item = serverIdArray.get(i);
                            if (item instanceof Integer) {
                                int serverId = ((int) item);
                                if (serverId != 0) {
                                    serverIds[i] = serverId;
                                }
                            }
                        }
                    }
                }
                // The host is placed directly between the scheme and the fixed path, with no added
                // slash or port, so it must hold only the host part.
                String baseUrl = abSdkConfig.optString("host", "");

                if (!TextUtils.isEmpty(baseUrl)) {
                    // prod api
                    this.httpsUrl = "https://" + baseUrl + "/ad/management/get_configures_list/v3";
                    this.httpUrl = "http://" + baseUrl + "/ad/management/get_configures_list/v3";

                    // test api
                    this.httpsTestUrl = "https://" + baseUrl + "/ad/management/get_configures_list_test/v3";
                    this.httpTestUrl = "http://" + baseUrl + "/ad/management/get_configures_list_test/v3";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (LogUtils.isEnabled()) {
            LogUtils.debug("ABTestAPI", "LocalJsonConfig：" + this.toString());
        }
    }

    public String getHttpsUrl() {
        return EnvConfig.getInstance().isTestServer() ? this.httpsTestUrl : this.httpsUrl;
    }

    public String getHttpUrl() {
        return EnvConfig.getInstance().isTestServer() ? this.httpTestUrl : this.httpUrl;
    }

    @Override
    public String toString() {
        // Example: ids {3, 0, 7} give "3,0,7," with a trailing comma; a null or empty array gives
        // "empty-id".
        if (serverIds == null || serverIds.length == 0) {
            return "empty-id";
        }
        StringBuilder builder = new StringBuilder();
        for (int serverId : serverIds) {
            builder.append(Integer.valueOf(serverId).toString());
            builder.append(",");
        }
        return builder.toString();
    }
}
