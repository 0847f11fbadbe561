/*
 * Places a native ad view, centered at wrap-content size, into the ad layout when one is set and
 * into the container otherwise.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cylevio.base.tools.LogUtils;

public class NativeAdViewPresenter extends BaseAdPresenter<ViewAdHolder, View> {

    @Override
    public void close() {
        super.close();
        ad = null;
    }

    @Override
    public void load() {
        if (adLayout != null) {
            // Only this branch logs, recording the style name of the wrapped ad before placing it.
            LogUtils.info("AdsAPI", "显示广告内容：" + wrapper.style.getName());
            // Clearing first leaves the ad as the only child and detaches it if it was already
            // there, because Android rejects adding a view that still has a parent.
            adLayout.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            adLayout.addView(ad, params);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.removeAllViews();
            container.addView(ad, params);
        }
    }

}
