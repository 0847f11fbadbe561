/*
 * Binds one ad data source into a container through an inflated combination ad layout. loadInto
 * sets the container and inflates the layout, and loadWith sets the wrapper and its ad. show then
 * binds them once on the main thread. The bound flag, cleared by either load call, keeps show from
 * binding twice. close unbinds and removes the layout, then drops the wrapper.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdDisplay;

import defpackage.CombinationAdLayout;

public abstract class BaseAdPresenter<Wrapper extends AdBase, AD> implements AdDisplay<Wrapper> {
    Wrapper wrapper;
    AD ad;

    /*存放组合广告布局的容器*/
    ViewGroup container;
    /*组合广告布局根元素*/
    CombinationAdLayout adLayout;
    /**
     * Cleared by loadWith and loadInto and set by the first show task that finds an ad, so
     * repeated show calls bind only once per data source or container.
     */
    boolean bound;

    /**
     * 销毁广告界面，并清场（移除广告界面）
     * 注：会先解绑adLayout并将其从容器(container)中移除，然后清空数据源和布局引用
     * 如果希望保留当前容器，但清空原来的内容，可以调用loadInto(container, 0)
     */
    @Override
    public void close() {
        LogUtils.info("AdsAPI", "close");
        // Returns before touching the layout when no wrapper is set, so a layout inflated by
        // loadInto alone stays in the container.
        if (wrapper == null) return;
        if (adLayout != null) {
            adLayout.unbindAd();
            if (container != null && container.indexOfChild(adLayout) >= 0) {
                container.removeView(adLayout);
            }
            adLayout = null;
        }

        wrapper = null;
    }

    /**
     * 真正开始显示广告（在主线程绑定到界面，绑定一次后不再重复绑定，直至提供了新的数据源或容器）
     * 要求已经提供容器和数据源
     */
    @Override
    public void show() {
        LogUtils.info("AdsAPI", "绑定方法show:");
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                // Read when the posted task runs, not when show is called, so a loadWith or
                // loadInto that runs before this task still resets it in time.
                if (bound || ad == null) return;
                bound = true;
                try {
                    LogUtils.info("AdsAPI", "绑定到界面:" + wrapper.style);
                    load();
                    adLayout.checkLayoutState();
                    adLayout.bindAd(wrapper.listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 为适配器提供数据源，相同的数据源不会重复设置
     */
    @Override
    public void loadWith(Wrapper adValue) {
        if (wrapper == adValue) return;
        wrapper = adValue;
        LogUtils.info("AdsAPI", "填充到适配器:" + wrapper.style);
        ad = (AD) wrapper.ad;
        bound = false;
    }

    /**
     * 为适配器提供容器和样式：解绑并清空容器中原有的广告界面，layoutId 不为0时填充新的广告布局
     *
     * @param layoutId  广告布局的样式
     */
    @Override
    public void loadInto(ViewGroup container, int layoutId) {
        if (container == null) return;
        this.container = container;
        if (this.adLayout != null) {
            adLayout.removeSelf();
            adLayout.unbindAd();
        }
        // Unbinds every combination layout already in the container before removeAllViews drops
        // them.
        if (container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view instanceof CombinationAdLayout)
                    ((CombinationAdLayout) view).unbindAd();
            }
        }
        container.removeAllViews();
        if (layoutId != 0) {
            this.adLayout = (CombinationAdLayout) LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
            this.container.addView(adLayout);
        }
        bound = false;
    }

    protected void setTextSafe(TextView textView, CharSequence text) {
        if (textView != null) textView.setText(text);
    }
}
