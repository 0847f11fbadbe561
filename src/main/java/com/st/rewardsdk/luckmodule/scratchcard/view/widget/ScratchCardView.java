/*
 * Scratch card widget: a two-by-three grid of ImageViews showing a result's icons, covered by a
 * ScratchTopView of the same size. updateNext fills the grid and sets the cover to locked or
 * scratchable. The cover reports scratch start and finish back to this view, which relays them to
 * a ScratchCardViewListener. The same listener can block a whole gesture at touch down.
 */
package com.st.rewardsdk.luckmodule.scratchcard.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchResultUI;

import java.util.List;

/**
 * 刮刮卡：六格结果图案，上面盖一层可刮开的 ScratchTopView
 */
public class ScratchCardView extends FrameLayout implements ScratchTopView.ScratchListener {
    private static final int ROWS = 2;
    private static final int COLUMNS = 3;
    /**
     * The cells are filled in row-major order. Row 1, column 2 lands at index 1 * 3 + 2 = 5,
     * matching the position in a result's icon list.
     */
    private ImageView[] mCells = new ImageView[ROWS * COLUMNS];
    private ScratchTopView mTopView;
    private ScratchCardViewListener mListener;

    public ScratchCardView(Context context) {
        this(context, null);
    }

    public ScratchCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < COLUMNS; column++) {
                ImageView cell = new ImageView(context);
                cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Width 0 with weight 1 gives each of the three cells an equal third of the row.
                line.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                mCells[row * COLUMNS + column] = cell;
            }
            // Height 0 with weight 1 splits the grid height equally between the two rows.
            grid.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTopView = new ScratchTopView(context);
        mTopView.setmScratchListener(this);
        // The cover is added after the grid, so it draws on top and is offered touches first.
        addView(mTopView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScratchCardListener(ScratchCardViewListener listener) {
        mListener = listener;
    }

    /**
     * 换下一张卡：null 时锁住，否则铺上结果图案并可刮
     */
    public void updateNext(ScratchCardResult result) {
        List<ScratchResultUI> icons = result != null ? result.getResultUIList() : null;
        for (int i = 0; i < mCells.length; i++) {
            // A cell past the end of the icon list, or with no icon resource, is cleared so that
            // no image from the previous card remains. With three icons, cells 3 to 5 end up
            // empty.
            if (icons != null && i < icons.size() && icons.get(i).getIconRes() != null) {
                mCells[i].setImageResource(icons.get(i).getIconRes());
            } else {
                mCells[i].setImageDrawable(null);
            }
        }
        // A null result locks the cover; any other result makes it scratchable.
        mTopView.updateScratchStatus(result == null ? ScratchTopView.UIType.LOCK : ScratchTopView.UIType.SCRATCH);
    }

    public boolean isHasTouch() {
        return mTopView.isHasTouch();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下时先询问是否拦截（时间、次数校验），拦截则整个手势不到刮层
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mListener != null && mListener.onTochIntercept()) {
            // Consuming the down event means no child takes the gesture. Its later events still
            // pass through super.dispatchTouchEvent, but they do not reach the cover. A null
            // listener never intercepts.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScartchFinish() {
        if (mListener != null) {
            mListener.onScratchCardFinish();
        }
    }

    @Override
    public void onScartchStart() {
        if (mListener != null) {
            mListener.onScratchCardStart();
        }
    }

    /**
     * Implemented by the page hosting the card. onTochIntercept is asked at every touch down, and
     * a true answer keeps that gesture away from the cover.
     */
    public interface ScratchCardViewListener {
        boolean onTochIntercept();

        void onScratchCardStart();

        void onScratchCardFinish();
    }
}
