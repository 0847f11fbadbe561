/*
 * Shows the scratch-card rules in a dialog that fills the screen, using the transparent theme by
 * default. onCreate inflates the layout and binds the submit button. A touch outside does not
 * close the dialog; only that button does.
 */
package com.st.rewardsdk.luckmodule.scratchcard.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.st.rewardsdk.R;
import com.st.rewardsdk.luckmodule.base.view.dialog.BaseDialog;

/**
 * 玩法介绍
 */
public class ScratchCardRuleDialog extends BaseDialog implements View.OnClickListener {

    private Button mBtnSubmit;
    public ScratchCardRuleDialog(@NonNull Context context){
        this(context, R.style.TransparentDialog);
    }
    public ScratchCardRuleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Content is set before init(), because findViewById needs the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scratch_card_rule);
        setCanceledOnTouchOutside(false);
        init();
        initData();
    }
    private void init(){
        mBtnSubmit = (Button) findViewById(R.id.scratch_dialog_submit);
    }
    private void initData(){
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if(v == mBtnSubmit){
            dismiss();
        }
    }

    @Override
    public void show() {
        // The window layout is changed after super.show(), once the dialog's window exists. It is
        // centered, stretched to MATCH_PARENT both ways and its decor padding cleared, so the
        // content is not inset. setAttributes then applies the edited parameters.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        final Window window = getWindow();
        // 设置无padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
    }
}
