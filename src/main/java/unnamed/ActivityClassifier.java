/*
 * Reads this app's own activities from the package manager at construction. Each activity goes
 * into an external set if its statics_app_wai meta-data flag is true, and into a regular set
 * otherwise. A main activity is taken from the statics_app_main flag, or else from the launcher
 * intent. The InterstitialAdapter checks canShow and show both reject null and external
 * activities. canShow then passes only the main activity, while show passes any activity in the
 * regular set. An activity also counts as external when its launching intent carries jump_from_wai
 * set to true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cylevio.base.tools.LogUtils;

import java.util.HashSet;
import java.util.Set;

public class ActivityClassifier implements InterstitialAdapter {
  Set<String> regularActivities;// 用户页面数组
  Set<String> externalActivities;// 外投页面数组
  String mainActivity;// 首页页面

  public ActivityClassifier(Context context) {
    regularActivities = new HashSet<>();
    externalActivities = new HashSet<>();
    try {
      PackageManager pm = context.getPackageManager();
      // GET_META_DATA is what fills info.metaData; without it no flags are seen, every activity
      // lands in the regular set and no main activity is flagged.
      PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
      for (ActivityInfo info : pi.activities) {
        if (info == null) {
          continue;
        }

        if (info.metaData != null && info.metaData.containsKey("statics_app_timer")) {
          LogUtils.warn(Analytics.agentName, "可去除AndroidManifest中" + info.name + "的statics_app_timer配置（已废弃）");
        }

        // getBoolean yields false when the key is absent, so activities without the flag are filed
        // as regular.
        if (info.metaData != null && info.metaData.getBoolean("statics_app_wai")) {
          addExternalActivity(info.name);
        } else {
          addRegularActivity(info.name);
        }

        // The null check makes the first flagged activity win; later activities with
        // statics_app_main are ignored.
        if (mainActivity == null && info.metaData != null && info.metaData.getBoolean("statics_app_main")) {
          mainActivity = info.name;
        }
      }

      if (TextUtils.isEmpty(mainActivity)) {
        // 没找到meta-data中的标识，以android.intent.category.LAUNCHER的Activity为主界面
        Intent launcher = pm.getLaunchIntentForPackage(context.getPackageName());
        if (launcher != null && launcher.getComponent() != null) {
          mainActivity = launcher.getComponent().getClassName();
        }

        if (!TextUtils.isEmpty(mainActivity)) {
          LogUtils.warn(Analytics.agentName, "检测到没statics_app_main配置，将" + mainActivity + "作为主界面统计，如需让其他Activity作为主界面时，请在对应的Activity配置<meta-data android:name=\"statics_app_main\"/>");

        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      // On failure the sets keep whatever was added so far and mainActivity may stay null, in
      // which case canShow returns false for every activity.
      e.printStackTrace();
    }
  }

  public boolean isExternalActivity(Activity activity) {
    if (activity == null) {
      return false;
    }
    // Listed external class names match regardless of the intent; otherwise the jump_from_wai
    // extra decides.
    if (externalActivities.contains(activity.getComponentName().getClassName())) {
      return true;
    }
    Intent intent = activity.getIntent();
    return isJumpFromWai(intent);
  }

  public void addExternalActivity(String name) {
    externalActivities.add(name);
  }

  public void addRegularActivity(String name) {
    regularActivities.add(name);
  }

  @Override
  public boolean canShow(Activity activity) {
    if (activity == null) {
      return false;
    }
    if (isExternalActivity(activity)) {
      return false;
    }

    // 主界面
    if (TextUtils.isEmpty(mainActivity)) {
      return false;
    }
    // Exact class-name match, e.g. a main activity of com.x.MainActivity passes only when the
    // activity's component class is that same string.
    return mainActivity.equals(activity.getComponentName().getClassName());
  }

  @Override
  public boolean show(Activity activity) {
    if (activity == null) {
      return false;
    }
    if (isExternalActivity(activity)) {
      return false;
    }

    // 用户正常浏览页面
    return regularActivities.contains(activity.getComponentName().getClassName());
  }

  public boolean isJumpFromWai(Intent intent) {
    if (intent != null) {
      return intent.getBooleanExtra("jump_from_wai", false);
    }
    return false;
  }
}
