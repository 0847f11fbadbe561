/*
 * Turns an ad server response into a request holding parsed AdConfig2 entries. fromResponse writes
 * module_id and createTime into the nested "response_data" object before parsing it, so getJson()
 * later returns JSON that fromJson can rebuild with the same id and age. sortAds keeps the parsed
 * order in ads and stores a sorted copy, which getAds returns from then on.
 */
package unnamed;

import com.cylevio.core.ads.AdsLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest2 {
    private List<AdConfig2> ads;
    private long createTime;
    private int moduleId;
    private List<AdConfig2> sortedAds;
    private JSONObject json;

    private AdRequest2() {
    }

    /**
     * Returns null for a null or empty response, one lacking "response_data", or a failed JSON
     * write.
     */
    static AdRequest2 fromResponse(int moduleId, JSONObject resp) {
        if (resp == null || resp.length() <= 0 || !resp.has("response_data")) {
            return null;
        }
        JSONObject dataObj;
        try {
            dataObj = resp.getJSONObject("response_data");
            dataObj.put("module_id", moduleId);
            dataObj.put("createTime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return AdRequest2.fromJson(dataObj);
    }

    public List<AdConfig2> getAds() {
        if (sortedAds != null) {
            return sortedAds;
        }
        return ads;
    }

    public boolean isEmpty() {
        return ads == null || ads.size() == 0;
    }

    public int getModuleId() {
        return moduleId;
    }

    /**
     * True when there are ads, or when the request is empty but at least 900000 ms (15 minutes)
     * old; e.g. an empty request created 10 minutes ago gives false.
     */
    boolean isOnline() {
        return !isEmpty() || System.currentTimeMillis() - createTime >= 900000;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each ad is followed by "->", so the text ends with the arrow; a null list gives "".
        if (getAds() == null) {
            return "";
        }
        for (AdConfig2 ad : getAds()) {
            sb.append(ad.toString());
            sb.append("->");
        }
        return sb.toString();
    }

    /**
     * A missing "ads" key leaves ads null, so isEmpty is true. Null entries and entries
     * AdConfig2.parse rejects are skipped. A JSONException part-way keeps the ads parsed before
     * it. module_id and createTime default to 0.
     */
    static AdRequest2 fromJson(JSONObject json) {
        if (json == null || json.length() <= 0) {
            return null;
        }
        AdsLog.logInfo("orderList:" + json.toString());
        AdRequest2 request = new AdRequest2();
        request.moduleId = json.optInt("module_id", 0);
        request.createTime = json.optLong("createTime", 0);
        if (json.has("ads")) {
            try {
                JSONArray adArray = json.getJSONArray("ads");
                request.ads = new ArrayList<>();
                for (int i = 0; i < adArray.length(); i++) {
                    JSONObject adJson = adArray.getJSONObject(i);
                    if (adJson != null) {
                        AdConfig2 ac2 = AdConfig2.parse(adJson);
                        if (ac2 != null) {
                            ac2.setSource(request);
                            request.ads.add(ac2);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        request.json = json;
        return request;
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * Needs ads and an age below i milliseconds; the absolute value means a createTime ahead of
     * the clock is judged by its distance. E.g. i = 60000 and age 30000 give true.
     */
    boolean isFresh(int i) {
        return !isEmpty() && Math.abs(System.currentTimeMillis() - createTime) < i;
    }

    void markSorted(boolean sorted) {
    }

    /**
     * Only lists of two or more get a sorted copy; otherwise any earlier sortedAds stays and
     * getAds keeps returning it.
     */
    public void sortAds(SortItemComparator comparator) {
        AdsLog.logInfo("AdsAPI", "原排序：", toString());
        if (comparator != null && ads != null && ads.size() > 1) {
            sortedAds = new ArrayList<>();
            sortedAds.addAll(ads);
            Collections.sort(sortedAds, comparator);
            AdsLog.logInfo("AdsAPI", "重新排序：", toString());
        }
    }

}
