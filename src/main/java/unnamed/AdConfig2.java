/*
 * Holds one placement's style, style name and trimmed unit id parsed from JSON, plus the request
 * it came from. getSource() reads the module id from that request, so setSource() must be called
 * first.
 */
package unnamed;

import android.text.TextUtils;

import com.cylevio.core.ads.Style;

import org.json.JSONObject;

/**
 * 描述广告在指定广告位的配置
 */
public class AdConfig2 {

    private Style style;
    private String unitId;
    private String styleName;
    private AdRequest2 source;

    static AdConfig2 parse(JSONObject json) {
        // Null or empty JSON yields null. Missing keys become empty strings through optString, so
        // styleName and unitId are then "".
        if (json == null || json.length() <= 0) return null;

        AdConfig2 adConfig = new AdConfig2();
        int source = json.optInt("source", 0);
        adConfig.styleName = json.optString("style");
        adConfig.style = Style.getAdStyle(adConfig.styleName);
        adConfig.unitId = json.optString("unit_id");
        if (!TextUtils.isEmpty(adConfig.unitId))
            adConfig.unitId = adConfig.unitId.trim();
        return adConfig;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getSource() {
        return source.getModuleId();
    }

    @Override
    public String toString() {
        return "[" + styleName + "," + unitId + "]";
    }

    public Style getStyle() {
        return style;
    }

    public void setSource(AdRequest2 source) {
        this.source = source;
    }
}
