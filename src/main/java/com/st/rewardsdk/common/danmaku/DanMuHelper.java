/*
 * Builds danmaku cards from DanmakuEntity data and queues them on AdRefreshable containers held
 * through weak references. add registers a container, addDanMu creates a Card and queues it on the
 * first registered container, and release releases every live container and drops the list and
 * context. After release, both add and addDanMu do nothing because the list is null.
 */
package com.st.rewardsdk.common.danmaku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import androidx.core.content.ContextCompat;

import com.st.rewardsdk.R;
import com.st.rewardsdk.common.danmaku.model.DanmakuEntity;
import com.st.rewardsdk.common.danmaku.model.RichTextParse;
import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AdRefreshable;
import unnamed.Card;

public final class DanMuHelper {
    private Context mContext;
    /**
     * Weak references let registered containers be collected without this helper keeping them
     * alive; addDanMu uses only the first entry.
     */
    private ArrayList<WeakReference<AdRefreshable>> mDanMuViewParents;

    public DanMuHelper(Context context) {
        // Keeps the application context so the helper does not hold the caller's Activity.
        mContext = context.getApplicationContext();
        mDanMuViewParents = new ArrayList<>();
    }

    private Card createDanMuView(DanmakuEntity entity) {
        // Pixel values come from dp and sp converted for the current screen density, so they scale
        // with the device.
        Card card = new Card();
        card.setSortKey(1);
        card.setPriority(50);
        card.order = DeviceUtils.dp2px(mContext, 30);
        if (entity.getType() == 0) {
            card.textSize = DeviceUtils.sp2px(mContext, 14);
            card.textColor = ContextCompat.getColor(mContext, R.color.color_white);
            card.duration = DeviceUtils.dp2px(mContext, 5);
            // Rich text, when present, is parsed into the title in place of the plain text.
            if (entity.getRichText() != null) {
                card.title = RichTextParse.parse(mContext, entity.getRichText(), DeviceUtils.sp2px(mContext, 18), false);
            } else {
                card.title = entity.getText();
            }
            card.background = ContextCompat.getDrawable(mContext, R.drawable.corners_danmu);
            card.maxLines = DeviceUtils.dp2px(mContext, 15);
            card.bottomMargin = DeviceUtils.dp2px(mContext, 3);
            card.rotation = DeviceUtils.dp2px(mContext, 3);
            card.titleColor = DeviceUtils.dp2px(mContext, 15);
            card.setEnabled(false);
        } else {
            card.textSize = DeviceUtils.sp2px(mContext, 14);
            card.textColor = ContextCompat.getColor(mContext, R.color.color_white);
            card.duration = DeviceUtils.dp2px(mContext, 5);
            if (entity.getRichText() != null) {
                card.title = RichTextParse.parse(mContext, entity.getRichText(), DeviceUtils.sp2px(mContext, 18), false);
            } else {
                card.title = entity.getText();
            }
            card.background = ContextCompat.getDrawable(mContext, R.drawable.corners_danmu);
            card.maxLines = DeviceUtils.dp2px(mContext, 15);
            card.bottomMargin = DeviceUtils.dp2px(mContext, 3);
            card.rotation = DeviceUtils.dp2px(mContext, 3);
            card.titleColor = DeviceUtils.dp2px(mContext, 15);
            card.setEnabled(false);
        }
        return card;
    }

    /**
     * The container is cleared before registration; a null view still adds an empty reference.
     */
    public void add(AdRefreshable view) {
        if (view != null) {
            view.clear();
        }
        if (mDanMuViewParents != null) {
            mDanMuViewParents.add(new WeakReference<>(view));
        }
    }

    public void addDanMu(DanmakuEntity entity, boolean isFllow) {
        if (mDanMuViewParents != null && !mDanMuViewParents.isEmpty()) {
            // Always targets the first registered container even if others were added later; if it
            // has been collected, the card is dropped silently.
            WeakReference<AdRefreshable> parent = mDanMuViewParents.get(0);
            Card view = createDanMuView(entity);
            if (parent != null && view != null) {
                if (parent.get() != null) {
                    parent.get().enqueue(view);
                }
            }

        }
    }

    public Bitmap drawable2Bitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap, so changes to the result affect the
        // drawable.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            // Nine-patch drawables are drawn at their intrinsic size into a new bitmap, ARGB_8888
            // unless the drawable is opaque, then RGB_565; any other drawable gives null.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    public void release() {
        if (mDanMuViewParents != null) {
            for (WeakReference<AdRefreshable> reference : mDanMuViewParents) {
                // Collected containers are skipped; live ones get release before the list is
                // cleared and set to null.
                if (reference == null) {
                    continue;
                }
                AdRefreshable view = reference.get();
                if (view != null) {
                    view.release();
                }
            }
            mDanMuViewParents.clear();
            mDanMuViewParents = null;
        }

        mContext = null;

    }


}
