/*
 * Shows a full-screen dialog with a service number and the user's own name, each with a copy
 * button, and a button that opens an outside app chosen by mType. init runs from the constructor,
 * so the view fields exist before onCreate. onCreate reads the number and window style from
 * JiController's JiAB config, switches the layout when the style is 2, fills in the texts and
 * listeners, and sends a "cs_show" statistics event. setStaticsCode has to be called before the
 * first show, because onCreate reads the code only once. show() then makes the window fill the
 * screen.
 */
package com.st.rewardsdk.taskmodule.view.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.Utils;
import com.st.rewardsdk.controller.JiController;
import com.st.rewardsdk.data.ab.JiAB;
import com.st.rewardsdk.taskmodule.common.widget.CircleBarView;

import java.util.List;

import unnamed.Event;
import unnamed.EventBuilder;

public class CashOutDialog extends Dialog implements CircleBarView.OnClickCloseListener, View.OnClickListener {

  private ImageView mImgUser;
  private ImageView mImgClose;
  private TextView mTvNumber1;
  private Button mBtnCopy1;
  private TextView mTvNumber2;
  private Button mBtnCopy2;
  private TextView mTvOpen;
  private TextView mTvCustom;
  private View mRootView;
  /**
   * Picks the name, the icon and the app that the open button launches. onCreate sets it to QQ.
   */
  private int mType;
  private static final int QQ = 1;
  private static final int WX = 2;
  private static final int ZFB = 3;
  private Context mContext;
  /**
   * Display name put into the service text, the open-button text and the missing-app toast. It is
   * set in onCreate.
   */
  private String mName;
  /**
   * Number that the first copy button copies. It comes from JiAB.getQQ() and is never null after
   * onCreate.
   */
  private String mNumber;
  /**
   * Sent as eb_key2 in the show event. It is 0 unless setStaticsCode ran before onCreate.
   */
  private int mStaticsCode;

  public CashOutDialog(@NonNull Context context) {

    this(context, R.style.TransparentDialog);
  }

  public CashOutDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    init(context);
  }

  /**
   * Runs from the constructor so that onCreate and onClick can use the view references. The layout
   * is inflated with no parent because onCreate makes it the content view.
   */
  private void init(Context context) {
    mContext = context;
    mRootView = View.inflate(context, R.layout.dialog_cash_out, null);
    mImgUser = mRootView.findViewById(R.id.img_user);
    mImgClose = mRootView.findViewById(R.id.img_close);
    mTvNumber1 = mRootView.findViewById(R.id.tv_number);
    mBtnCopy1 = mRootView.findViewById(R.id.btn_copy);
    mTvNumber2 = mRootView.findViewById(R.id.tv_my_number);
    mBtnCopy2 = mRootView.findViewById(R.id.btn_my_copy);
    mTvOpen = mRootView.findViewById(R.id.tv_open);
    mTvCustom = mRootView.findViewById(R.id.tv_custom);
  }

  /**
   * Called through CircleBarView's close listener, and only closes the dialog.
   */
  @Override
  public void click() {
    dismiss();
  }

  /** 判断qq是否在手机上安装 */
  public static boolean isQQClientAvailable(Context context) {
    final PackageManager packageManager = context.getPackageManager();
    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
    if (pinfo != null) {
      for (int i = 0; i < pinfo.size(); i++) {
        String pn = pinfo.get(i).packageName;
        if (pn.equalsIgnoreCase("com.tencent.qqlite")
            || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
          return true;
        }
      }
    }
    return false;
  }

  /** 校验指定的intent能否启动 */
  public static boolean isValidIntent(Context context, Intent intent) {
    PackageManager packageManager = context.getPackageManager();
    List<ResolveInfo> activities =
        packageManager.queryIntentActivities(intent, 0);
    return !activities.isEmpty();
  }

  @Override
  public void onClick(View v) {
    // mNumber has been made non-null in onCreate, so at worst this copies empty text.
    if (v.getId() == R.id.btn_copy) {
      ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
      cmb.setPrimaryClip(ClipData.newPlainText("Label", mNumber));
      Toast.makeText(mContext, mContext.getResources().getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    } else if (v.getId() == R.id.btn_my_copy) {
      // Reads the user name again at click time instead of copying the text shown in mTvNumber2.
      ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
      cmb.setPrimaryClip(ClipData.newPlainText("Label", Utils.getUserName(getContext())));
      Toast.makeText(mContext, mContext.getResources().getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    } else if (v.getId() == R.id.tv_open) {
      // Starts an explicit launcher component in a new task. If that app is absent,
      // ActivityNotFoundException is caught and the missing-app toast names mName.
      if (mType == WX) {
        try {
          Intent intent = new Intent(Intent.ACTION_MAIN);
          ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
          intent.addCategory(Intent.CATEGORY_LAUNCHER);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.setComponent(cmp);
          getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(mContext, String.format(mContext.getResources().getString(R.string.lack_qq), mName), Toast.LENGTH_SHORT).show();
        }
      } else if (mType == ZFB) {
        try {
          // This branch catches every Exception, not only ActivityNotFoundException.
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp?clientVersion=3.7.0.0718"));
          getContext().startActivity(intent);
        } catch (Exception e) {
          Toast.makeText(mContext, String.format(mContext.getResources().getString(R.string.lack_qq), mName), Toast.LENGTH_SHORT).show();
        }
      } else {
        // The installed-package check comes first because the startActivity call below has no
        // catch.
        if (isQQClientAvailable(mContext)) {
          Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
          mContext.startActivity(intent);
        } else {
          Toast.makeText(mContext, String.format(mContext.getResources().getString(R.string.lack_qq), mName), Toast.LENGTH_SHORT).show();
        }
      }
    } else if (v.getId() == R.id.img_close) {
      dismiss();
    } else if (v.getId() == R.id.tv_know) {
      dismiss();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(mRootView);
    // With no config the style stays 1 and mNumber keeps its old value, which is null on first
    // creation; the null is then replaced by "".
    JiAB ab = JiController.getsInstance().getJiAB();
    int style = 1;
    mType = QQ;
    if (ab != null) {
      mNumber = ab.getQQ();
      style = ab.getWindowStyle();
    }
    if (mNumber == null) {
      mNumber = "";
    }
    // Style 2 hides the tips, the open button and the number row, and shows the other tips plus a
    // tv_know button that closes the dialog.
    if(style==2){
      findViewById(R.id.tv_tip).setVisibility(View.GONE);
      findViewById(R.id.tv_tip1).setVisibility(View.GONE);
      findViewById(R.id.tv_open).setVisibility(View.GONE);
      findViewById(R.id.qq_parent).setVisibility(View.GONE);
      findViewById(R.id.tv_tip2).setVisibility(View.VISIBLE);
      findViewById(R.id.tv_tip3).setVisibility(View.VISIBLE);
      findViewById(R.id.tv_know).setVisibility(View.VISIBLE);
      findViewById(R.id.tv_know).setOnClickListener(this);
    }

    // The QQ name is the default. The WX and ZFB cases swap both the name and the icon.
    mName = getContext().getResources().getString(R.string.qq);
    if (mType == WX) {
      mName = getContext().getResources().getString(R.string.wx);
      mImgUser.setImageResource(R.drawable.ji_icon_paypal);
    } else if (mType == ZFB) {
      mName = getContext().getResources().getString(R.string.zfb);
      mImgUser.setImageResource(R.drawable.icon_history_z);
    }
    mTvCustom.setText(
        String.format(getContext().getResources().getString(R.string.cash_service), mName));
    mTvOpen.setText(String.format(getContext().getResources().getString(R.string.open_app), mName));
    mTvNumber1.setText(mNumber);
    mTvNumber2.setText(Utils.getUserName(getContext()));
    mBtnCopy1.setOnClickListener(this);
    mBtnCopy2.setOnClickListener(this);
    mTvOpen.setOnClickListener(this);
    mImgClose.setOnClickListener(this);

    // Sends eb_key1 as the window style (1, or the config value) and eb_key2 as the code from
    // setStaticsCode.
    Event event = StaticsHelper.statics513("cs_show");
    event.put("eb_key1", style);
    event.put("eb_key2", mStaticsCode);
    ((Event) event).send();
  }

  /**
   * Call this before the first show, because onCreate sends the code once.
   */
  public void setStaticsCode(int staticsCode) {
    this.mStaticsCode = staticsCode;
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
}
