/*
 * Shows a full-screen dialog where the user types a PayPal account, prefilled from the value
 * cached under "key_cash_payplay_id" in the "sp_reward_achievement" preferences. Each edit
 * re-checks the text against an e-mail pattern and enables the confirm button only on a match.
 * Confirming opens a PayPalOutCheckDialog with the entered text and the ICashOut callback given
 * through setCashOut; if setCashOut was never called, that callback is null.
 */
package com.st.rewardsdk.taskmodule.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.cylevio.base.tools.PrefsEditor;
import com.cylevio.base.tools.PrefsHelper;
import com.cylevio.base.tools.RegexUtils;
import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.common.widget.CircleBarView;

public class PayPalOutDialog extends Dialog implements CircleBarView.OnClickCloseListener, View.OnClickListener, TextWatcher {

    private View mRootView;
    private Button    mBtnClose;
    private ICashOut    iCashOut;
    private EditText mEdit;
    private Button    mBtnOk;
    private PrefsEditor mSp;

    public PayPalOutDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public PayPalOutDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }


    private void init(Context context) {
        this.mRootView = View.inflate(context, R.layout.ji_dialog_cash_out_paypal, null);
        mEdit = (EditText) mRootView.findViewById(R.id.tv_cash_edit);
        mBtnClose = (Button) mRootView.findViewById(R.id.btn_close);
        mBtnOk = (Button) mRootView.findViewById(R.id.btn_ok);
        // The watcher is attached before the cached id is set, so setText runs afterTextChanged
        // and a valid cached account enables the confirm button right away.
        mEdit.addTextChangedListener(this);
        mSp = PrefsHelper.getPrefs(context, "sp_reward_achievement");
        //获取缓存
        String id = mSp.getString("key_cash_payplay_id", "");
        // With no cached id, the field stays empty and the button keeps whatever enabled state the
        // layout gives it.
        if(!TextUtils.isEmpty(id)) {
            mEdit.setText(id);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // only enable the confirm button for an e-mail shaped PayPal account
        String regex = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        mBtnOk.setEnabled(RegexUtils.matches(regex, s));
    }

    @Override
    public void click() {
        // Closes the dialog when it is used as a CircleBarView close listener.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnOk) {
            // The text is passed on as typed, with no trimming.
            String trim = mEdit.getText().toString();
            // An empty field opens nothing, so the check dialog only ever gets a non-empty
            // account.
            if(!TextUtils.isEmpty(trim)) {
                PayPalOutCheckDialog payPalOutCheckDialog = new PayPalOutCheckDialog(getContext(), iCashOut, trim);
                payPalOutCheckDialog.show();

            }
        } else if(v == mBtnClose) {
            dismiss();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Click listeners are set here rather than in init, so they take effect once the dialog is
        // first created on show.
        setContentView(mRootView);
        mBtnOk.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }

    public void setCashOut(ICashOut cashOut) {
        iCashOut = cashOut;
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show(), once the window exists; MATCH_PARENT
        // plus zero decor padding makes the transparent dialog cover the whole screen.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window dialogWindow = this.getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0,0,0,0);
        dialogWindow.setAttributes(lp);
    }
}
