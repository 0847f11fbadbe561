/*
 * Base for configs read from a JSON object. parseJSON keeps the object and reads "server_id". It
 * then copies each object in the "configures" array into mDataList and hands it, with its array
 * index, to the subclass's parseData. copyFrom reruns parsing on another config's stored JSON.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ServerConfig {
    int mServerId;
    ArrayList<JSONObject> mDataList = new ArrayList<>();
    JSONObject json;


    public void parseJSON(JSONObject json) {
        this.json = json;
        // A null object is still stored, but the id and list keep their old values.
        if (json == null) {
            return;
        }
        mServerId = json.optInt("server_id");
        JSONArray array = json.optJSONArray("configures");
        // The list is cleared only when a non-empty array is present, so a missing or empty array
        // keeps old entries. Non-object elements are skipped but still use up their index, so the
        // indexes passed to parseData can have gaps.
        if (array != null && array.length() > 0) {
            mDataList.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    mDataList.add(item);
                    parseData(i, item);
                }
            }
        }
    }

    public abstract void parseData(int i, JSONObject item);

    public ArrayList<JSONObject> getData() {
        return mDataList;
    }

    public int getServerId() {
        return mServerId;
    }

    public JSONObject toJSON() {
        return json;
    }

    public void copyFrom(ServerConfig cfg) {
        parseJSON(cfg.json);
    }
}
