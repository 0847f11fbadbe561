/*
 * A container that inflates its own hot-activity layout and filters out rapid repeated taps before
 * its children see them.
 */
package com.st.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.st.rewardsdk.R;
import com.st.rewardsdk.Utils;

public class HotActivityModule extends ConstraintLayout {
    private long lastClickTime;

    public HotActivityModule(@NonNull Context context) {
        this(context, null);
    }

    public HotActivityModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotActivityModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_ji_hotactivity_view, this, true);
    }

    /**
     * On ACTION_DOWN, if Utils.checkClickQuick reports the last accepted down as too recent,
     * returning true takes the gesture away from the children. Otherwise the time is stored and
     * the touch goes through as usual, so only accepted downs update lastClickTime.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (Utils.checkClickQuick(lastClickTime)) {
                return true;
            }
            lastClickTime = System.currentTimeMillis();
        }
        return super.onInterceptTouchEvent(ev);
    }

}
