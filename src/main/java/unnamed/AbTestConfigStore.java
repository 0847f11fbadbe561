/*
 * Holds A/B configs in memory by server id, and persists each one in preferences under "service_"
 * plus the id. loadFromCache must run first, because it sets the preferences that
 * applyRemoteConfigs writes to. applyRemoteConfigs parses "ab_list", stores and persists each
 * entry, notifies its listener and then reports results. Each server id has at most one listener,
 * which is called when a config for that id arrives from cache or network. getConfig turns the
 * stored JsonBean into the caller's class and keeps that object on the bean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbTestConfigStore {

    private static AbTestConfigStore instance;
    private com.cylevio.base.tools.PrefsEditor preferences;
    private HashMap<Integer, JsonBean> configs = new HashMap<>();
    /**
     * A second registration for the same server id replaces the first listener.
     */
    private HashMap<Integer, OnStateChangedListener> listeners = new HashMap<>();
    private AbTestConfig serverIdConfig;

    public static synchronized AbTestConfigStore getInstance() {
        if (null == instance) {
            instance = new AbTestConfigStore();
        }
        return instance;
    }

    /**
     * Ids with no stored string or an empty one are skipped. Malformed JSON is printed and
     * skipped, and loading goes on with the next id.
     */
    public void loadFromCache(Context context, com.cylevio.base.tools.PrefsEditor preferences) {
        serverIdConfig = AbTestConfig.getInstance(context);
        this.preferences = preferences;
        if (null == serverIdConfig.serverIds) {
            return;
        }
        for (int id : serverIdConfig.serverIds) {
            String json = this.preferences.getString("service_"+id, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    JsonBean config = new JsonBean();
                    config.parseJSON(object);
                    configs.put(id, config);
                    com.cylevio.base.tools.LogUtils.debug("ABTestAPI", "Cache:" + config);

                    // Only listeners registered before this load get this callback.
                    notifyListener(id, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each entry replaces any config with the same id and is committed on its own. When
     * isQuanliang is true, "update_time_" is stamped once per entry. If "ab_list" is missing,
     * nothing is stored and nothing is reported.
     */
    public void applyRemoteConfigs(JSONObject jsonObject, boolean isQuanliang) {
        JSONArray list = jsonObject.optJSONArray("ab_list");
        if (null == list) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            ServerConfig sc = new JsonBean();
            sc.parseJSON(obj);
            configs.put(sc.mServerId, (JsonBean) sc);
            preferences.putString("service_" + sc.mServerId, obj.toString());
            if (isQuanliang) {
                preferences.putLong("update_time_", System.currentTimeMillis());
            }
            preferences.commit();
            com.cylevio.base.tools.LogUtils.debug("ABTestAPI", "Net:" + sc);
            notifyListener(sc.mServerId, true);
        }
        reportResults(jsonObject);
    }

    /**
     * Sorts ids by their first configure. For example, [{server_id:3, configures:[{configure_id:7,
     * user_trace_id:9}]}, {server_id:5, configures:[]}] gives sucServerIds "3:7", configServerIds
     * "3", userIds "9" and emptyServerIds "5".
     */
    private void reportResults(JSONObject resultsJsonObject) {
        JSONArray jsonArray = resultsJsonObject.optJSONArray("ab_list");
        if (null == jsonArray) {
            return;
        }
        int configLen = jsonArray.length();
        StringBuilder emptyServerIds = new StringBuilder();
        StringBuilder configServerIds = new StringBuilder();
        StringBuilder sucServerIds = new StringBuilder();
        StringBuilder userIds = new StringBuilder();

        for (int i = 0; i < configLen; i++) {
            JSONObject serverIdObject = jsonArray.optJSONObject(i);
            int sId = serverIdObject.optInt("server_id");
            JSONArray jsonArrConfig = serverIdObject.optJSONArray("configures");
            // An id counts as empty when configures is missing or empty, when its first element is
            // not an object, or when that object has no keys; later elements are never examined.
            if ((jsonArrConfig == null) || (jsonArrConfig != null && jsonArrConfig.length() == 0) || (jsonArrConfig.optJSONObject(0) == null) || (jsonArrConfig.optJSONObject(0) != null && jsonArrConfig.optJSONObject(0).length() == 0)) {
                if (!emptyServerIds.toString().isEmpty()) {
                    emptyServerIds.append(",");
                }
                emptyServerIds.append(sId);

            } else {
                if (!sucServerIds.toString().isEmpty()) {
                    sucServerIds.append(",");
                }
                // A missing configure_id becomes -1, as does a missing user_trace_id below.
                sucServerIds.append(sId + ":" + jsonArrConfig.optJSONObject(0).optInt("configure_id".trim(), -1));

                if (!configServerIds.toString().isEmpty()) {
                    configServerIds.append(",");
                }
                configServerIds.append(sId);

                if (!userIds.toString().isEmpty()) {
                    userIds.append(",");
                }
                userIds.append(jsonArrConfig.optJSONObject(0).optInt("user_trace_id".trim(), -1));

            }
        }

        if (com.cylevio.base.tools.LogUtils.isEnabled()) {
            com.cylevio.base.tools.LogUtils.debug("ABTestAPI", "emptyServerIds=" + emptyServerIds.toString());
            com.cylevio.base.tools.LogUtils.debug("ABTestAPI", "sucServerIds=" + sucServerIds.toString());
        }

        if (!sucServerIds.toString().isEmpty()) {
            // The three lists are built in the same pass, so position n in each refers to the same
            // server id.
            AbTestLogger.logRequestSuccess(configServerIds.toString(), sucServerIds.toString(), userIds.toString());
        }

        if (!emptyServerIds.toString().isEmpty()) {
            if (com.cylevio.base.tools.LogUtils.isEnabled()) com.cylevio.base.tools.LogUtils.debug("ABTestAPI", "fails =" + emptyServerIds.toString());
            AbTestLogger.logRequestFail("", emptyServerIds.toString(),"5");
        }
    }

    /**
     * Does nothing when no listener is registered for the id.
     */
    private void notifyListener(int id, boolean firstConfig) {
        if (null != listeners && listeners.size() > 0) {
            if (listeners.containsKey(id)) {
                OnStateChangedListener listener = listeners.get(id);
                if (null != listener) {
                    listener.onStateChanged(id, firstConfig);
                }
            }
        }
    }

    /**
     * When secondFirst is true and a config is already stored for the id, the listener is called
     * at once with true. Exceptions are printed, not thrown.
     */
    public void registerListener(int serverId, OnStateChangedListener l, boolean secondFirst) {
        if (null == l) {
            return;
        }
        try {
            listeners.put(serverId, l);
            if (secondFirst) {
            	if(configs.size()>0){
                JsonBean bean = configs.get(serverId);
                if (null != bean) {
                    l.onStateChanged(serverId, true);
                }
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public <T extends ServerConfig> T getConfig(int sid, Class<T> cls) {
        if (configs.isEmpty()){
            return null;
        }
        JsonBean bean = configs.get(sid);
        if (null == bean) {
            return null;
        }
        if (null != bean.outBean && bean.outBean.getClass() == cls) {
            return (T) (bean.outBean);
        }
        ServerConfig config = null;
        try {
            config = cls.newInstance();
            config.copyFrom(bean);
            // Replaces the saved object, so the next call with the same class reuses this
            // instance.
            bean.outBean = config;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return (T) config;
    }

}
