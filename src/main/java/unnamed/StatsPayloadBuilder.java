/*
 * Adds app and device fields to analytics events and request records. At event start it writes
 * fixed app fields into the EventBuilder, and at event end a timestamp. When a request result
 * arrives, it takes the app's EventParams and either merges them flat into the record's JSON or
 * fills a nested basic object, depending on which keys the record already has.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.cylevio.base.tools.NetworkInfo;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsPayloadBuilder extends AdEventListener {

    AnalyContext owner;

    public StatsPayloadBuilder(AnalyContext owner) {
        this.owner = owner;
    }

    @Override
    public void onAdStart(EventBuilder builder) {
        AppInfo appInfo = owner.getAppInfo();
        // These fields are written with the builder's key check switched off; enableKeyCheck at
        // the end turns it back on.
        builder.disableKeyCheck();
        builder.put("is_upgrade_user", appInfo.isUpgradeUser() ? 1 : 0);
        builder.put("version_name", appInfo.getVersionName());
        builder.put("version_code", appInfo.getVersionCode());
        // The SDK version is a fixed string made by joining two constants with a dot.
        builder.put("stats_sdk_version", "3.1.0" + "." + "f0c5f7a");
        builder.put("net", NetworkInfo.getNetworkType(owner.getContext()));
        builder.put("install_days", appInfo.getInstallDays());
        int abTestGroup = owner.getGroup();
        // A group of -1 is treated as no group, so abtest is left out; group 2 would be written as
        // abtest=2.
        if (abTestGroup != -1)
            builder.put("abtest", abTestGroup);
        builder.enableKeyCheck();
    }

    @Override
    public void onAdEnd(EventBuilder builder) {
        // The end timestamp is stored as a Date object, not as a number.
        builder.put("time_stamp", new Date());
    }

    @Override
    public boolean onAdError(int type, String msg) {
        // Returns true for every error type and message.
        return true;
    }

    @Override
    public void onRequestResult(TaskRecord record, JSONObject object) {
        EventParams params = owner.getAppInfo().getEventParams();
        if (params == null)
            return;

        // A record with neither basic nor stats gets the params merged at its top level; a record
        // with either key gets its basic object filled instead.
        if (!(record.getJson().has("basic") || record.getJson().has("stats")))
            fillStatsSection(record, params);
        else
            fillBasicSection(record, params);
    }

    private void fillBasicSection(TaskRecord record, EventParams params) {
        //基本信息中，有些信息我们可能已经收集，有些可能没有，所以我们尝试再次获取一次
        JSONObject jsonObject = null;
        try {
            // getJSONObject throws when basic is absent or is not an object, for example when only
            // stats exists; the catch then leads to a fresh object below.
            jsonObject = record.getJson().getJSONObject("basic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null)
            jsonObject = new JSONObject();

        copyField(jsonObject, params, "product_id");
        copyField(jsonObject, params, "package_name");
        copyField(jsonObject, params, "os");
        copyField(jsonObject, params, "phone_model");
        copyField(jsonObject, params, "os_version");
        copyField(jsonObject, params, "imsi");
        copyField(jsonObject, params, "imei");
        try {
            // The uuid param is stored under android_id, and only when it is a String; unlike
            // copyField, this overwrites any existing value.
            Object uuid = params.get("uuid");
            if (uuid instanceof String)
                jsonObject.put("android_id", (String) uuid);
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object gaid = params.get("google_aid");
            if (gaid instanceof String)
                jsonObject.put("google_aid", (String) gaid);
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Always written, as a boolean: an int param of 1 gives true, and any other value or
            // the 0 fallback gives false.
            jsonObject.put("is_upgrade_user", params.getInt("is_upgrade_user", 0) == 1);
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object channel = params.get("channel");
            // Channel, media source and campaign are copied only when they are a String or a
            // Number, overwriting any value already present.
            if (channel instanceof String || channel instanceof Number)
                jsonObject.put("channel", channel);
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object media_source = params.get("media_source");
            if (media_source instanceof String || media_source instanceof Number)
                jsonObject.put("media_source", media_source);
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Object campaign = params.get("campaign");
            if (campaign instanceof String || campaign instanceof Number)
                jsonObject.put("campaign", campaign);
        }catch (Exception e) {
            e.printStackTrace();
        }

        copyField(jsonObject, params, "os_language");
        copyField(jsonObject, params, "country");
        copyField(jsonObject, params, "dpi");

        // Screen size comes from the system display metrics at call time and replaces any width
        // and height already in the record.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        try {
            jsonObject.put("screen_width", displayMetrics.widthPixels);
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("screen_height", displayMetrics.heightPixels);
        }catch (Exception e) {
            e.printStackTrace();
        }
        copyField(jsonObject, params, "version_name");
        copyField(jsonObject, params, "version_code");

        copyField(jsonObject, params, "stats_sdk_version");

        try {
            // Putting the object back under basic is needed when it was created fresh above; an
            // object read from the record was already changed in place.
            record.getJson().put("basic", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fillStatsSection(TaskRecord record, EventParams params) {
        final JSONObject json;
        JSONObject object = record.getJson();
        // Merges into the record's own JSON object when it exists; keys already there are never
        // overwritten, because each visitor callback checks has first.
        json = object == null ? new JSONObject() : object;

        params.forEach(new EventParams.FieldVisitor() {
            @Override
            public void onField(String name, String value) {
                try {
                    if (!json.has(name))
                        json.put(name, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onField(String name, Number number) {
                try {
                    if (!json.has(name))
                        json.put(name, number);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onField(String name, Boolean value) {
                try {
                    if (!json.has(name))
                        json.put(name, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onField(String name, Date value) {
                try {
                    if (!json.has(name))
                        json.put(name, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies one param only when the key is missing, choosing the getter by the param's type in
     * the order String, Number, Boolean, Date; a param of none of these types is skipped.
     */
    private void copyField(JSONObject jsonObject, EventParams params, String name) {
        if (!jsonObject.has(name)) {
            if (params.isString(name)) {
                try {
                    jsonObject.put(name, params.getString(name));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (params.isNumber(name)) {
                try {
                    jsonObject.put(name, params.getNumber(name));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (params.isBoolean(name)) {
                try {
                    jsonObject.put(name, params.getBoolean(name));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (params.isDate(name)) {
                try {
                    // Unlike the other types, a Date is stored as whatever
                    // JsonFieldWriter.toMillis returns for it.
                    jsonObject.put(name, JsonFieldWriter.toMillis(params.getDate(name)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
