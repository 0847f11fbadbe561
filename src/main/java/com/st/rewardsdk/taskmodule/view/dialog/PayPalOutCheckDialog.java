/*
 * Confirmation dialog for an account id the caller passes in. OK saves the id in the
 * "sp_reward_achievement" preferences under "key_cash_payplay_id", closes the dialog, then hands
 * the id to the ICashOut callback; edit and close only dismiss. Views are inflated in the
 * constructor, listeners are attached in onCreate, and show() stretches the window to full screen.
 */
package com.st.rewardsdk.taskmodule.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cylevio.base.tools.PrefsEditor;
import com.cylevio.base.tools.PrefsHelper;
import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.common.widget.CircleBarView;

public class PayPalOutCheckDialog extends Dialog implements CircleBarView.OnClickCloseListener, View.OnClickListener {

  private View mRootView;
  private TextView mAccountId;
  private Button mBtnClose;
  private Button mBtnOk;
  private Button mBtnEdit;
  private ICashOut iCashOut;
  private String mPayPalId;
  private PrefsEditor mSp;

  public PayPalOutCheckDialog(@NonNull Context context, ICashOut iCashOut, String paPalId) {
    super(context, R.style.TransparentDialog);
    // Assigned before init, which writes it into the account text view.
    this.mPayPalId=paPalId;
    this.iCashOut = iCashOut;
    init(context);
  }

  private void init(Context context) {
    mRootView = View.inflate(context, R.layout.ji_dialog_cash_out_paypal_check, null);
    mBtnClose = mRootView.findViewById(R.id.btn_close);
    mBtnOk = mRootView.findViewById(R.id.btn_ok);
    mBtnEdit = mRootView.findViewById(R.id.btn_edit);
    mAccountId = mRootView.findViewById(R.id.accountId);
    mAccountId.setText(mPayPalId);
    // The preferences handle is opened once here and reused on each OK click.
    mSp = PrefsHelper.getPrefs(context, "sp_reward_achievement");
  }

  @Override
  public void click() {
    dismiss();
  }

  @Override
  public void onClick(View v) {
    // Buttons are told apart by object identity with the fields, not by view id.
    if (v == mBtnOk) {
      // The id is saved first, then the dialog closes, and only then does the callback receive the
      // id.
      mSp.putString("key_cash_payplay_id", mPayPalId).commit();
      dismiss();
      iCashOut.cashOut(mPayPalId);
    } else if (v == mBtnEdit || v == mBtnClose) {
      dismiss();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(mRootView);
    // Listeners are attached here, so clicks take effect only once the dialog has been shown and
    // created.
    mBtnOk.setOnClickListener(this);
    mBtnEdit.setOnClickListener(this);
    mBtnClose.setOnClickListener(this);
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
