/*
 * Stand-in for Facebook Audience Network's MediaView; inflated from layouts. No media is ever
 * loaded into it, so its media size is 0x0.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMediaWidth() {
        return 0;
    }

    public int getMediaHeight() {
        return 0;
    }
}
