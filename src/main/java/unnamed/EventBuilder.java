/*
 * Builds an analytics event as a parameter map, filled through chained put calls that return the
 * subclass type. Keys matching the reserved list are logged and skipped while the key check is on.
 * shouldReport decides whether to send by checking the disabled flag, then the per-user sample,
 * then the random sample. report hands the builder to the event router.
 */
package unnamed;

import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.cylevio.base.tools.LogUtils;

public abstract class EventBuilder<E extends EventBuilder> {
  
  int source;
  String eventName;
  
  private EventParams params;
  private boolean checkKeys = true;

  private float sampleRate = 0f;
  private float userSampleRate = 0f;

  private boolean disabled = false;

  /**
   * Applied with matches(), so the whole key must equal one of these names: "os" is rejected but
   * "os_extra" is stored.
   */
  private static final Pattern RESERVED_KEYS = Pattern.compile(
      "\\b(product_id|os|os_version|os_language|channel|country|phone_model|imsi|imei|android_id|package_name|version_name|version_code|src|dpi|screen_wh|screen_width|screen_height|net|install_days|stats_sdk_version|is_upgrade_user|stats|basic)\\b",
      Pattern.UNICODE_CASE);
  private static Random random = new Random();

  public EventBuilder(final int source, final String eventName) {
    params = new EventParams();
    this.eventName = eventName;
    this.source = source;
    // These two go straight into params, because the reserved-key check in put would reject "src".
    params.put("event", (Object) this.eventName);
    params.put("src", (Object) Integer.valueOf(this.source));
  }

  // the rate is the share of events that are dropped
  private boolean passesSample() {
    if (sampleRate == 0f) {
      return true;
    } else if (sampleRate == 1f) {
      return false;
    }

    // randomPick runs from 1 to 100. With a rate of 0.3 the event passes only when the pick
    // exceeds 30, about 70 times in 100.
    int randomPick = random.nextInt(100) + 1;

    return randomPick > sampleRate * 100f;
  }

  private boolean passesUserSample() {
    if (userSampleRate == 0f) {
      return true;
    } else if (userSampleRate == 1f) {
      return false;
    }
    final long sample = Analytics.getInstance().getEnvironment().getClientAb();
    // The value is fixed per client, so a given user is always kept or always dropped. With a rate
    // of 0.25, a client value of 137 (remainder 37) passes and 120 (remainder 20) is dropped.
    return sample % 100 > userSampleRate * 100f;
  }

  public E enableKeyCheck() {
    checkKeys = true;
    return (E) this;
  }

  public E disableKeyCheck() {
    checkKeys = false;
    return (E) this;
  }

  protected void report() {
    Analytics.getInstance().getEnvironment().getEventRouter().dispatchSend(this);
  }
  
  // getters
  public int getSource() { return this.source; }
  public String getEventName() { return this.eventName; }
  public EventParams getParams() { return this.params; }
  public boolean isDisabled() { return this.disabled; }

  /**
   * Simple key-value String data.
   */
  public E put(String key, String value) {
    put(key, (Object) value);
    return (E) this;
  }

  /**
   *
   * @return true;보고를 진행한다.
   */
  boolean shouldReport() {
    if (isDisabled()) {
      return false;
    }
    // Only one sampling applies: a non-zero user rate decides alone, and the random rate is then
    // ignored.
    if (userSampleRate != 0f) {
      return passesUserSample();
    }
    if (sampleRate != 0f) {
      return passesSample();
    }
    return true;
  }
  /**
   * Stores numerical data.
   */
  public E put(String key, Number value) {
    put(key, (Object) value);
    return (E) this;
  }

  /**
   * Stores date data.
   */
  public E put(String key, Date value) {
    put(key, (Object) value);
    return (E) this;
  }
  /**
   * Stores the value under "eb_key1".
   */
  public E putKey1(Number key1) {
    put("eb_key1", (Object) key1);
    return (E) this;
  }

  /**
   * Stores the value under "eb_key2".
   */
  public E putKey2(Number key2) {
    put("eb_key2", (Object) key2);
    return (E) this;
  }

  /**
   * Custom values with your own key names. Reserved keys are logged and not stored
   * unless the key check is disabled.
   */

  public E put(String key, Object value) {
    // A reserved key is logged rather than thrown, and the builder is still returned, so the chain
    // continues.
    if (checkKeys && isReservedKey(key)) {
      LogUtils.error(Analytics.agentName, "key is Unsupported:" + key);
    } else {
      params.put(key, value);
    }
    return (E) this;
  }

  private boolean isReservedKey(String key) {
    return RESERVED_KEYS.matcher(key).matches();
  }

  public E setDisabled(boolean disabled) {
    this.disabled = disabled;
    return (E) this;
  }

  public JSONObject toJson() {
    return params.toJson();
  }

  public boolean matchesEvent(String eventName) {
    // A null eventName from the constructor makes this throw NullPointerException.
    return this.eventName.equals(eventName);
  }

  public boolean matches(int source, String eventName) {
    return (source == this.source && this.eventName.equals(eventName));
  }
}
