/*
 * A single-line TextView that scrolls its joined notices sideways without end.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * One line of notices scrolling sideways.
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat forever.
        setMarqueeRepeatLimit(-1);
    }

    public void setContent(List<String> notices) {
        setText(TextUtils.join("        ", notices));
        // A marquee runs only while its view is selected, so setting content also selects the
        // view.
        setSelected(true);
    }
}
