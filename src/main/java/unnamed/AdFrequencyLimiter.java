/*
 * Records how often and when ads were shown and dismissed for one ad position. The constructor
 * registers this object as the callback listener for the position and restores its counters from a
 * preference file named after the position id. Show callbacks bump a per-day counter, and close
 * and reward callbacks stamp the dismiss time. Each callback first stores the controller's
 * platform name as the last unit id. Every change is committed at once, so the getters match
 * persisted state.
 */
package unnamed;

import android.text.TextUtils;

import com.cylevio.base.tools.PrefsEditor;
import com.cylevio.base.tools.PrefsHelper;
import com.cylevio.core.ads.AdController;
import com.cylevio.core.ads.AdListenerAdapter;

import java.util.Calendar;

public class AdFrequencyLimiter extends AdListenerAdapter {
  PrefsEditor prefs;
  private String lastUnitId;
  private long lastDismissTime;
  private int todayShowTimes;
  private int lastShowDate;

  public AdFrequencyLimiter(int positionId) {
    AdCallbackRegistry.getInstance().addListener(positionId, this);
    prefs = PrefsHelper.getPrefs(AdManager.getAppContext(), "Adc_position_" + positionId);
    this.lastUnitId = prefs.getString("last_show_ad_unitid", "");
    this.lastDismissTime = prefs.getLong("last_ad_dismiss_time", 0L);
    this.lastShowDate = prefs.getInt("last_show_date", 0);
    this.todayShowTimes = this.prefs.getInt("today_show_times", 0);
  }

  private void recordDismiss() {
    this.lastDismissTime = System.currentTimeMillis();
    this.prefs.putLong("last_ad_dismiss_time", this.lastDismissTime).commit();
  }

  private void recordShow() {
    Calendar calendar = Calendar.getInstance();
    // Field 6 is Calendar.DAY_OF_YEAR, so only the day number is kept, for example 45. A different
    // number restarts the count at 1 and stores the new day.
    int dayOfYear = calendar.get(6);
    if (dayOfYear == this.lastShowDate) {
      this.saveShowTimes(++this.todayShowTimes);
    } else {
      this.lastShowDate = dayOfYear;
      this.prefs.putInt("last_show_date", this.lastShowDate).commit();
      this.saveShowTimes(1);
    }
  }

  /**
   * Reading also rolls over: on a new day number the stored date is updated and the count reset to
   * 0 before it is returned.
   */
  public int getTodayShowTimes() {
    Calendar calendar = Calendar.getInstance();
    int dayOfYear = calendar.get(6);
    if (dayOfYear != this.lastShowDate) {
      this.prefs.putInt("last_show_date", dayOfYear).commit();
      this.saveShowTimes(0);
    }

    return this.todayShowTimes;
  }

  public String getLastUnitId() {
    return this.lastUnitId;
  }

  @Override
  public void onAdClosed(AdController controller) {
    this.saveUnitId(controller.getPlatformName());
    this.recordDismiss();
  }

  @Override
  public void onAdShowed(AdController controller) {
    this.saveUnitId(controller.getPlatformName());
    this.recordShow();
  }

  @Override
  public void onRewarded(AdController controller, RewardFlags flags) {
    this.saveUnitId(controller.getPlatformName());
    this.recordDismiss();
  }

  public long getLastDismissTime() {
    return this.lastDismissTime;
  }

  /**
   * Writes only when the name differs, so repeated callbacks from the same platform cause no
   * commit.
   */
  private void saveUnitId(String unitId) {
    if (!TextUtils.equals(unitId, this.lastUnitId)) {
      this.lastUnitId = unitId;
      this.prefs.putString("last_show_ad_unitid", this.lastUnitId).commit();
    }

  }

  private void saveShowTimes(int times) {
    this.todayShowTimes = times;
    this.prefs.putInt("today_show_times", this.todayShowTimes).commit();
  }
}
