/*
 * Shows a full-screen sign-in tip dialog with a partly coloured message, a circle bar and a button
 * that tries to add a calendar event. The constructor inflates the layout and fills in the text.
 * onCreate attaches the views and listeners. show stretches the window and starts the circle. The
 * dialog closes from the button, a close view click, or the circle bar's close callback.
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

import com.st.rewardsdk.R;
import com.st.rewardsdk.calendar.CalendarManager;
import com.st.rewardsdk.taskmodule.common.utils.SpanUtils;
import com.st.rewardsdk.taskmodule.common.widget.CircleBarView;
import com.st.rewardsdk.taskmodule.view.activity.TaskPageActivity;

public class TipDialog extends Dialog implements View.OnClickListener, CircleBarView.OnClickCloseListener {

    private Context mContext;
    private View mRootView;
    private Button mBtnOpen;
    private TextView mTvMsg;
    private CircleBarView mCircleBarView;


    public TipDialog(@NonNull Context mContext) {
        this(mContext, R.style.TransparentDialog);
    }

    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mRootView = View.inflate(context, R.layout.dialog_sign_tip, null);
        mBtnOpen = mRootView.findViewById(R.id.btn_open);
        mTvMsg = mRootView.findViewById(R.id.tv_tip_title);
        mCircleBarView = mRootView.findViewById(R.id.circle_view);
        // The tip string needs at least six characters: characters 0–2 stay plain, 2–4 take the
        // coin colour, and 4–6 stay plain. Any text past index 6 is dropped, and a shorter string
        // throws when it is cut.
        String tipSrc = getContext().getResources().getString(R.string.sign_tip_text);
        mTvMsg.setText(new SpanUtils()
                .append(tipSrc.substring(0, 2))
                .append(tipSrc.substring(2, 4))
                .setForegroundColor(getContext().getResources().getColor(R.color.color_coin))
                .append(tipSrc.substring(4, 6))
                .create());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view was inflated once in the constructor with no parent, so the message is ready
        // before the dialog is created.
        setContentView(mRootView);
        mBtnOpen.setOnClickListener(this);
        mCircleBarView.setOnClickCloseListener(this);
        // The back key cannot close the dialog, so only the click handlers below dismiss it.
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        // Removing the decor padding and setting match-parent size makes the transparent-themed
        // dialog cover the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
        mCircleBarView.start(100);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_open) {
            // The dialog is dismissed whether or not the calendar insert succeeds.
            boolean tryOpenCalendarName = CalendarManager.tryInsertCalendarEvent(mContext);
            if (tryOpenCalendarName && mContext instanceof TaskPageActivity) {
                TaskPageActivity taskPageActivity = (TaskPageActivity) mContext;
            }
            dismiss();
        } else if (v.getId() == R.id.img_close) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void click() {
        dismiss();
    }
}
