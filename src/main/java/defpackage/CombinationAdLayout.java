/*
 * Holds the child views of a native ad layout, found by resource id after inflation, and the
 * AdController bound to it. The show methods switch between the Facebook and plain icon or media
 * views by setting their visibility. Banner and media images are resized once their view has a
 * width: a one-shot layout listener posts a runnable that applies computeLayoutParams. That method
 * fits the image to the view's width unless the result would be taller than a third of the screen,
 * in which case it fits the height instead.
 */
package defpackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.app.build.ads.R;
import com.facebook.ads.MediaView;
import com.cylevio.base.tools.LogUtils;
import com.cylevio.core.ads.AdController;

/**
 * 广告布局
 */
public class CombinationAdLayout extends FrameLayout{
    /**icon*/
    public ImageView iconView;
    /**fb icon*/
    public MediaView fbIconView;
    /**签名，描述*/
    public TextView summaryView;
    public TextView bodyView;
    /**brand*/
    public TextView tertiaryView;
    /**评分*/
    public RatingBar ratingBar;
    /**选择栏*/
    public ViewGroup choiceParent;
    /**广告小图*/
    public ImageView bannerImage;
    /**fb广告大图*/
    public MediaView fbMediaView;
    /**广告大图*/
    public com.google.android.gms.ads.formats.MediaView admobMediaView;
    /**右下角文字*/
    public TextView callToActionView;
    /***图片自适应的高度最大为屏幕高度的1/3*/
    private int maxBannerHeight;
    /**
     * bindAd sets this and unbindAd clears it, and subclasses read its position to find their
     * AdManager slot.
     */
    protected AdController adData;

    public int layoutState=1;

    public boolean enabled=true;

    /**
     * drawable为空时显示的占位图
     * */
    public int fallbackResId;
    public CombinationAdLayout(Context context) {
        super(context);
    }

    public void showFbIcon(){
        if (fbIconView!=null) {
            fbIconView.setVisibility(VISIBLE);
        }
        if (iconView!=null){
            iconView.setVisibility(GONE);
        }
    }
    /**
     * Registers a one-shot listener that, on the next layout of fbMediaView, posts a resize based
     * on the media's own width and height and then removes itself, so later layouts keep that
     * size.
     */
    public void  scaleMediaOnLayout() {
        if(fbMediaView==null){
            return;
        }

        fbMediaView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Posting delays setLayoutParams until after the current layout pass instead of
                // changing params while it runs.
                CombinationAdLayout.this.post(new Runnable() {
                    @Override
                    public void run() {
                        fbMediaView.setLayoutParams(computeLayoutParams(fbMediaView,fbMediaView.getWidth(),fbMediaView.getMediaWidth(),fbMediaView.getMediaHeight()));
                    }
                });
                fbMediaView.removeOnLayoutChangeListener(this);
            }
        });
    }

    public void removeSelf(){
        ViewParent parent = getParent();
        // Does nothing when the view has no parent or its parent is not a ViewGroup.
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup= (ViewGroup) parent;
            viewGroup.removeView(this);
        }

    }

    public void showFbMedia(){

        if (fbMediaView!=null) {
            fbMediaView.setVisibility(VISIBLE);
            if (LogUtils.isEnabled()) {
                LogUtils.info("CombinationAdLayout", "showFBMedia");
            }
        }

        if (bannerImage!=null){
            bannerImage.setVisibility(GONE);
        }
        if (admobMediaView!=null){
            admobMediaView.setVisibility(GONE);
        }
    }

    /**
     * A null drawable registers nothing and leaves the view's size as it is; otherwise
     * admobMediaView is expected to be present.
     */
    public void fitAdmobMedia(Drawable drawableNullable){
        if(drawableNullable==null){
            return;
        }
        admobMediaView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Callers pass a BitmapDrawable, since the drawable is cast here, and a drawable
                // with no bitmap skips the resize but still removes the listener.
                Bitmap bitmap = ((BitmapDrawable) drawableNullable).getBitmap();
                if(bitmap!=null){
                    CombinationAdLayout.this.post(new Runnable() {
                        @Override
                        public void run() {

                            admobMediaView.setLayoutParams(computeLayoutParams(admobMediaView,admobMediaView.getWidth(),bitmap.getWidth(),bitmap.getHeight()));
                        }
                    });
                }
                admobMediaView.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Subclasses that need adData while unbinding must read it before calling this, since this
     * clears it.
     */
    public void unbindAd() {
        adData=null;
    }

    /**
     * Clears what an earlier ad added (the AdChoices view) before a new ad is bound.
     */
    public void resetLayout() {
        // Only the AdChoices container is emptied, and view visibility set by the show methods
        // stays as it was.
        if (choiceParent != null) {
            choiceParent.removeAllViews();
        }
    }

    public boolean isExposed() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An id missing from the inflated layout leaves its field null, which the show methods and
        // setBannerDrawable check before use.
        iconView = findViewById(R.id.ads_id_icon);
        fbIconView=findViewById(R.id.ads_id_fb_icon);
        summaryView = findViewById(R.id.ads_id_summary);
        bodyView = findViewById(R.id.ads_id_body);
        tertiaryView = findViewById(R.id.ads_id_tertiary);
        ratingBar = findViewById(R.id.ads_id_ratingBar);
        callToActionView = findViewById(R.id.ads_id_right_enter);
        choiceParent = findViewById(R.id.ads_id_choice_parent);
        findViewById(R.id.ads_id_banner_parent);
        bannerImage = findViewById(R.id.ads_id_banner_image);
        fbMediaView=findViewById(R.id.ads_id_media_view);
        admobMediaView=findViewById(R.id.ads_id_admob_media);
        // Screen height in pixels, integer-divided by 3, so 1920 gives 640; it is set only here,
        // so computeLayoutParams relies on inflation having finished.
        maxBannerHeight=getResources().getDisplayMetrics().heightPixels/3;
    }

    public void checkLayoutState(){
        int state = layoutState;
    }

    /**
     * Checks only the view's own flag, not its parents, and null counts as not visible.
     */
    public boolean isViewVisible(View view){
        if(view!=null&& view.getVisibility()==VISIBLE){
            return true;
        }
        return false;
    }
    public void showIcon(){
        if (fbIconView!=null) {
            fbIconView.setVisibility(GONE);
        }
        if (iconView!=null){
            iconView.setVisibility(VISIBLE);
        }

    }
    public void bindAd (AdController adController) {
        this.adData = adController;
    }
    public CombinationAdLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    private ViewGroup.LayoutParams computeLayoutParams(View view, int originWidth, int imgWidth, int imgHeight){
        int newWidth;
        int newHeight;
        //等比上升图片的high和width，说明此图片可以同比适配
        double hFactorByWidth= 1.0*originWidth/ imgWidth *imgHeight;
        // With maxBannerHeight 640, 720 is too tall, so the height is capped at 640 and the width
        // becomes 640/400*600 = 960. A 1200x400 image instead gives 360 and keeps the width at
        // 1080.
        if ((int) hFactorByWidth>maxBannerHeight){
            double wFactorByHeight= 1.0*maxBannerHeight/imgHeight * imgWidth;
            newHeight=maxBannerHeight;
            newWidth=(int) wFactorByHeight;
            if(LogUtils.isEnabled()){
                LogUtils.info("CombinationAdLayout","banner图片高度大于屏幕1/3，以高度适配宽度");
            }
        }else {
            newHeight=(int)hFactorByWidth;
            newWidth=originWidth;
            if(LogUtils.isEnabled()){
                LogUtils.info("CombinationAdLayout","banner图片高度小于屏幕1/3，以宽度适配高度");
            }

        }
        // The view's existing LayoutParams are changed in place and returned for the caller's
        // setLayoutParams. Only FrameLayout params also get horizontal centering, which keeps a
        // narrowed image centered.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width=newWidth;
        layoutParams.height=newHeight;
        if(layoutParams instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams params= (LayoutParams) layoutParams;
            params.gravity= Gravity.CENTER_HORIZONTAL;
        }

        return layoutParams;

    }

    public CombinationAdLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CombinationAdLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setBannerDrawable(Drawable drawable) {
        if (bannerImage!=null){
            // CENTER_CROP is set before either branch, so the fallback image is cropped the same
            // way.
            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if(drawable!=null){
                // The drawable is set only after the next layout, once bannerImage has a measured
                // width for computeLayoutParams.
                bannerImage.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        bannerImage.setImageDrawable(drawable);
                        // Callers pass a BitmapDrawable, since this cast runs on every non-null
                        // drawable.
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        if (bitmap!=null){
                            CombinationAdLayout.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams bannerLp=computeLayoutParams(bannerImage,bannerImage.getWidth(),bitmap.getWidth(),bitmap.getHeight());
                                    bannerImage.setLayoutParams(bannerLp);
                                }
                            });
                        }
                        bannerImage.removeOnLayoutChangeListener(this);
                    }
                });
                // Forces a layout pass so the listener above fires even if nothing else changes
                // the layout.
                bannerImage.requestLayout();
            }else {
                // With no drawable and fallbackResId left at 0, the banner keeps whatever image it
                // already shows.
                if (fallbackResId!=0){//drawable为空时使用默认图
                    bannerImage.setImageResource(fallbackResId);
                }
            }

        }

    }
}
