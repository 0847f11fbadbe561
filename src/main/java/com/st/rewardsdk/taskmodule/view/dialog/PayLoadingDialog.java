/*
 * Full-screen dialog that cannot be cancelled: it shows a loading animation for 3 seconds, then
 * reveals the content and records a show statistic. The contact button opens a mailto intent whose
 * subject and body carry the app name, version, install days, device model, OS version and Android
 * ID, records a contact statistic, and closes. The close button records a close statistic and
 * closes. Every statistic gets the same mMonney string given at construction.
 */
package com.st.rewardsdk.taskmodule.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cylevio.base.tools.AppInfo;
import com.cylevio.base.tools.DeviceIdUtils;
import com.cylevio.base.tools.InstallDayCounter;
import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.data.JiConfigLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class PayLoadingDialog extends Dialog implements View.OnClickListener {
  /**
   * Amount string used only as the argument to the StaticsHelper calls.
   */
  private String mMonney;

  public PayLoadingDialog(@NonNull Context context, String monney) {
    this(context, R.style.TransparentDialog, monney);
  }

  public PayLoadingDialog(@NonNull Context context, int themeResId, String monney) {
    super(context, themeResId);
    this.mMonney = monney;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ji_dialog_pay_loading);
    // Back presses and outside touches are blocked, so only the two buttons close the dialog.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    View contentView = findViewById(R.id.relative_content);
    View loadingView = findViewById(R.id.lottie_loading);


    // Nothing removes this callback, so it runs 3 seconds after onCreate whether or not the dialog
    // is still open.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        StaticsHelper.GOLD_SHOW(mMonney);
      }
    }, 3000);

    findViewById(R.id.img_close).setOnClickListener(this);
    findViewById(R.id.tv_contact).setOnClickListener(this);
  }

  @Override
  public void show() {
    super.show();
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.gravity = Gravity.CENTER;
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    Window window = getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setAttributes(lp);
  }

  /**
   * Returns null for a null package name or when the lookup throws; the exception is printed and
   * not rethrown. Otherwise it returns the label text.
   */
  public static String getAppLabel(Context context, String packageName) {
    String appName = null;
    if (packageName == null) {
      return null;
    }
    try {
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo applicationInfo =
              packageManager.getApplicationInfo(packageName, 0);
      if (applicationInfo != null) {
        appName = packageManager.getApplicationLabel(applicationInfo).toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return appName;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_contact) {
      Intent data = new Intent(Intent.ACTION_SENDTO);

      int versionCode = AppInfo.getVersionCode(getContext(), getContext().getPackageName());
      String version = AppInfo.getVersionName(getContext(), getContext().getPackageName());
      String appName = getAppLabel(getContext(), getContext().getPackageName());

      // Install-day count as InstallDayCounter computes it for the current time.
      int pday = InstallDayCounter.getInstallDays(getContext(), System.currentTimeMillis());
      String model = android.os.Build.MODEL;
      String osv = android.os.Build.VERSION.RELEASE;
      String androidId = DeviceIdUtils.getAndroidId(getContext());
      // The mail address comes from the lians config. A missing "mail" key leaves it empty, which
      // still produces a SENDTO intent, to a bare "mailto:".
      JSONObject lians = JiConfigLoader.loadLians(getContext());
      String mailId = "";
      try {
        mailId = lians.getString("mail");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      data.setData(Uri.parse("mailto:" + mailId));
      // The subject format gets the app name and the version code. The body gets seven values in a
      // fixed order that must match the placeholders in R.string.mail_content.
      String title = String.format(getContext().getResources().getString(R.string.mail_title), appName, versionCode + "");
      String content = String.format(getContext().getResources().getString(R.string.mail_content), appName, version, versionCode + "", pday + "", model, osv, androidId);
      data.putExtra(Intent.EXTRA_SUBJECT, title);
      data.putExtra(Intent.EXTRA_TEXT, content);
      // Any failure to start the mail activity is ignored, so the statistic and dismiss still run.
      try {
        getContext().startActivity(data);
      } catch (Throwable e) {
      }
      StaticsHelper.GOLD_CONTACT(mMonney);
      dismiss();
    } else if (v.getId() == R.id.img_close) {
      StaticsHelper.GOLD_CLOSE(mMonney);
      dismiss();
    }
  }
}
