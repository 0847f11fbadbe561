/*
 * Holds the settings of one ad position parsed from a JSON object: ids, switch, resort and retry
 * timings, load triggers, supported and unsupported styles, and per-network timeouts. All parsing
 * happens in the constructor, which keeps defaults for a null object or missing keys. parseStyles
 * builds the style sets, and buildStyleRules turns the "support" list and the timeout fields into
 * a StyleConfig. The timeouts must be read before buildStyleRules runs, because it copies them
 * into the rules. The isLoadOn getters answer from the lowercase trigger set.
 */
package unnamed;

import android.text.TextUtils;

import com.cylevio.core.ads.Style;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPositionConfig {
  /**
   * -1 marks an id that is absent from the JSON.
   */
  public int positionId = -1;
  public int moduleId = -1;
  public int serverId = -1;
  public StyleConfig adStyleRules;
  public boolean reward;
  public boolean banner;
  public boolean full;
  private JSONObject rawJson;
  private boolean adSwitch;
  public boolean resort = false;
  /**
   * The default of 5 is kept when "resort_time" is missing.
   */
  public int resortTime = 5;
  public int showTime = -1;
  public int splitTime = -1;
  public int retryTimes;
  public Set<Style> supportStyles;
  public Set<Style> unsupportStyles;
  /**
   * Stays null when "load_by" is absent, so every isLoadOn check then returns false.
   */
  private Set<String> loadBy;
  public int timeOut;
  public int timeOutFb;
  public int timeOutAdmob;
  public int timeOutUnity;
  public int timeOutApplovin;
  public boolean noCache;

  /**
   * A null object leaves every default in place: adSwitch stays false, and the style sets and
   * rules stay null.
   */
  public AdPositionConfig(JSONObject json) {
    if (json != null) {
      this.rawJson = json;
      this.positionId = json.optInt("positionId", -1);
      this.moduleId = json.optInt("moduleId", -1);
      this.serverId = json.optInt("serverId", -1);
      // The switch defaults to on when the key is missing, unlike the false left by a null object.
      this.adSwitch = json.optBoolean("adSwitch", true);
      this.resort = json.optBoolean("resort", this.resort);
      this.resortTime = json.optInt("resort_time", this.resortTime);
      this.retryTimes = json.optInt("retry_times", this.retryTimes);
      this.showTime = json.optInt("show_time", this.showTime);
      this.splitTime = json.optInt("split_time", this.splitTime);
      this.reward = json.optBoolean("reward", this.reward);
      this.banner = json.optBoolean("banner", this.banner);
      this.full = json.optBoolean("full", this.full);
      // -1 means no timeout is set; buildStyleRules applies only values above 0.
      this.timeOut = json.optInt("timeOut", -1);
      this.timeOutFb = json.optInt("timeOut_fb", -1);
      this.timeOutAdmob = json.optInt("timeOut_admob", -1);
      this.timeOutUnity = json.optInt("timeOut_unity", -1);
      this.timeOutApplovin = json.optInt("timeOut_applovin", -1);
      this.full = json.optBoolean("full", this.full);
      this.noCache = json.optBoolean("noCache", false);
      int index;
      String trigger;
      // Triggers are lowercased, so "AD_CLICK" matches the lowercase checks. Empty entries are
      // skipped, and an empty array leaves an empty set, so no trigger is reported.
      if (json.has("load_by")) {
        this.loadBy = new HashSet<>();
        JSONArray triggers = json.optJSONArray("load_by");
        // a non-array value falls back to loading on ad close
        if (triggers == null) {
          this.loadBy.add("ad_close");
        }

        if (triggers != null && triggers.length() > 0) {
          for(index = 0; index < triggers.length(); ++index) {
            trigger = triggers.optString(index, (String)null);
            if (!TextUtils.isEmpty(trigger)) {
              this.loadBy.add(trigger.toLowerCase());
            }
          }
        }
      }

      // A key whose value is not an array, or is an empty array, yields null rather than an empty
      // set.
      if (json.has("support")) {
        this.supportStyles = this.parseStyles(json.optJSONArray("support"));
      }

      if (json.has("unsupport")) {
        this.unsupportStyles = this.parseStyles(json.optJSONArray("unsupport"));
      }

      // Rules are built only when "support" is present; otherwise adStyleRules stays null.
      if (json.has("support")) {
        JSONArray supports = json.optJSONArray("support");
        this.buildStyleRules(supports);
      }

    }
  }

  public boolean isResort() {
    return this.resort;
  }

  public boolean isLoadOnAdClick() {
    return this.loadBy != null && this.loadBy.contains("ad_click");
  }

  public boolean isAdSwitchOn() {
    return this.adSwitch;
  }

  public boolean isLoadOnAdClose() {
    return this.loadBy != null && this.loadBy.contains("ad_close");
  }

  public boolean isLoadOnInit() {
    return this.loadBy != null && this.loadBy.contains("init");
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("position:");
    builder.append(this.rawJson == null ? "empty-data" : this.rawJson.toString());
    return builder.toString();
  }

  public int getServerId() {
    return this.serverId;
  }

  /**
   * Network names (fb, ADMOB, MOPUB, UNITY, UPLTV, APPLOVIN, MTG, in any case) expand to every
   * style of that network. Any other name is looked up as a single style and dropped if it maps to
   * Style.unknown. For example, ["admob", name] gives all AdMob styles, plus one more style if
   * Style.getAdStyle recognizes name.
   */
  private Set<Style> parseStyles(JSONArray names) {
    Set<Style> styles = null;
    if (names != null && names.length() > 0) {
      styles = new HashSet<>();

      for(int index = 0; index < names.length(); ++index) {
        String name = names.optString(index, (String)null);
        if (!TextUtils.isEmpty(name)) {
          if (name.equalsIgnoreCase("fb")) {
            styles.addAll(Style.getAllFb());
          } else if (name.equalsIgnoreCase("ADMOB")) {
            styles.addAll(Style.getAllAdmob());
          } else if (name.equalsIgnoreCase("MOPUB")) {
            styles.addAll(Style.getAllMopub());
          } else if (name.equalsIgnoreCase("UNITY")) {
            styles.addAll(Style.getAllUnity());
          } else if (name.equalsIgnoreCase("UPLTV")) {
            styles.addAll(Style.getAllUpltv());
          } else if (name.equalsIgnoreCase("APPLOVIN")) {
            styles.addAll(Style.getAllApplovin());
          } else if (name.equalsIgnoreCase("MTG")) {
            styles.addAll(Style.getAllMtg());
          } else {
            Style style = Style.getAdStyle(name);
            if (style != Style.unknown) {
              styles.add(style);
            }
          }
        }
      }
    }

    return styles;
  }

  /**
   * Unlike parseStyles, this does not expand network names: each name maps to a single style, and
   * its original spelling is kept.
   */
  private void buildStyleRules(JSONArray names) {
    this.adStyleRules = new StyleConfig();
    if (names != null && names.length() > 0) {
      for(int index = 0; index < names.length(); ++index) {
        String name = names.optString(index, (String)null);
        if (!TextUtils.isEmpty(name)) {
          Style style = Style.getAdStyle(name);
          if (style != Style.unknown) {
            this.adStyleRules.putStyleName(style, name);
          }
        }
      }
    }

    // The general timeout is put for every style first. The network loops run afterwards, so a
    // style touched by both gets the network value last. With timeOut 10 and timeOutFb 5, Facebook
    // styles receive 10 and then 5.
    if (this.timeOut > 0) {
      Style[] allStyles = Style.values();
      int styleCount = allStyles.length;

      for(int i = 0; i < styleCount; i++) {
        Style anAdStyle = allStyles[i];
        this.adStyleRules.putTimeout(anAdStyle, this.timeOut);
      }
    }

    Iterator iterator;
    Style style;
    if (this.timeOutFb > 0) {
      iterator = Style.getAllFb().iterator();

      while(iterator.hasNext()) {
        style = (Style)iterator.next();
        this.adStyleRules.putTimeout(style, this.timeOutFb);
      }
    }

    if (this.timeOutAdmob > 0) {
      iterator = Style.getAllAdmob().iterator();

      while(iterator.hasNext()) {
        style = (Style)iterator.next();
        this.adStyleRules.putTimeout(style, this.timeOutAdmob);
      }
    }

    if (this.timeOutUnity > 0) {
      iterator = Style.getAllUnity().iterator();

      while(iterator.hasNext()) {
        style = (Style)iterator.next();
        this.adStyleRules.putTimeout(style, this.timeOutUnity);
      }
    }

    if (this.timeOutApplovin > 0) {
      iterator = Style.getAllApplovin().iterator();

      while(iterator.hasNext()) {
        style = (Style)iterator.next();
        this.adStyleRules.putTimeout(style, this.timeOutApplovin);
      }
    }

  }
}
