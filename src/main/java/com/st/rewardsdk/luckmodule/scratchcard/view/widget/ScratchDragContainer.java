/*
 * Floating scratch-card entrance: a FrameLayout holding an icon-only BaseScratchCardEntranceView
 * that starts invisible and zero-sized. adjustmentRedPkg later sizes it to 15% of the screen width
 * and places it at coordinates looked up under drag_x and drag_Y, clamped to the screen. It then
 * makes the entrance visible and records a show event. The click statistics and the page key come
 * from the anonymous subclass.
 */
package com.st.rewardsdk.luckmodule.scratchcard.view.widget;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.StaticsHelper;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

import unnamed.ServiceLocator;

/**
 * 刮刮卡悬浮入口：铺在 DecorView 上，入口放在红包入口的下方
 */
public class ScratchDragContainer extends FrameLayout {
    private BaseScratchCardEntranceView mEntranceView;

    public ScratchDragContainer(Activity activity) {
        super(activity);
        mEntranceView = new BaseScratchCardEntranceView(activity) {
            @Override
            protected void staticClickEvent(String checkStatus) {
                StaticsHelper.SCRATCH_CLICK_ICON(checkStatus);
            }

            @Override
            protected String getJumpPageStaticKey2() {
                return "21";
            }
        };
        ImageView icon = new ImageView(activity);
        icon.setImageResource(R.drawable.icon_scratchcard_result_reward);
        mEntranceView.addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // It stays invisible at zero size until adjustmentRedPkg places it, so nothing appears
        // before it is positioned.
        mEntranceView.setVisibility(INVISIBLE);
        addView(mEntranceView, new LayoutParams(0, 0));
    }

    /**
     * 红包入口 500ms 后定位并记下 drag_x/drag_Y（红包左边和底边），之后把入口放在它下方
     */
    public void adjustmentRedPkg(final Activity activity) {
        // The body runs 600 ms after the call, and the position lookups happen at that moment, not
        // when the method is called.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The side of the square is 15% of screen width; a width of 1080 gives (int) 162.0
                // = 162.
                int size = (int) (DeviceUtils.getScreenWidth(activity) * 0.15);
                // The default passed for both lookups is 0, which places the entrance at the
                // top-left.
                int x = ServiceLocator.getOrDefault("drag_x", 0);
                int y = ServiceLocator.getOrDefault("drag_Y", 0);
                // The cast works because the constructor added the entrance with FrameLayout
                // LayoutParams.
                LayoutParams params = (LayoutParams) mEntranceView.getLayoutParams();
                params.width = size;
                params.height = size;
                // This clamp keeps the square on screen horizontally. With width 1080, size 162
                // and x = 1000, leftMargin = max(0, min(1000, 918)) = 918; a negative x becomes 0.
                params.leftMargin = Math.max(0, Math.min(x, DeviceUtils.getScreenWidth(activity) - size));
                // The same clamp applies vertically, against screen height minus size.
                params.topMargin = Math.max(0, Math.min(y, DeviceUtils.getScreenHeight(activity) - size));
                mEntranceView.setLayoutParams(params);
                mEntranceView.setVisibility(VISIBLE);
                StaticsHelper.SCRATCH_SHOW_ICON();
            }
        }, 600);
    }
}
