/*
 * Fills the base task page with five modules, stacked in a fixed order: header, hot activities,
 * sign-in, luck coins and task list. The task list sends its clicks to this view, and
 * JiBasePageView passes them on to the outer listener; refreshTaskList and the scroll helper work
 * on the module references stored here.
 */
package com.st.rewardsdk.taskmodule.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.st.rewardsdk.luckmodule.turntable.view.widget.HotActivityModule;
import com.st.rewardsdk.taskmodule.jimodule.JiHeaderModule;
import com.st.rewardsdk.taskmodule.jimodule.JiLuckCoinContainerModule;
import com.st.rewardsdk.taskmodule.jimodule.JiSignModule;
import com.st.rewardsdk.taskmodule.jimodule.JiTaskListModule;

public class JiPageView extends JiBasePageView {

    /**
     * These fields have no initializers on purpose: addJiModule assigns them during the superclass
     * constructor, and an initializer would wipe them out afterwards.
     */
    private JiHeaderModule mJiHeaderModule;
    private HotActivityModule mHotActivityModule;
    private JiSignModule mJiSignModule;
    private JiLuckCoinContainerModule mJiLuckCoinContainerModule;
    private JiTaskListModule mJiTaskListModule;

    public JiPageView(@NonNull Context context) {
        super(context);
    }

    public JiPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JiPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addJiModule() {
        mJiHeaderModule = new JiHeaderModule(getContext());
        mHotActivityModule = new HotActivityModule(getContext());
        mJiSignModule = new JiSignModule(getContext());
        mJiLuckCoinContainerModule = new JiLuckCoinContainerModule(getContext());
        mJiTaskListModule = new JiTaskListModule(getContext());

        // The modules appear in the container in the order they are added here.
        mJiContainer.addView(mJiHeaderModule);
        mJiContainer.addView(mHotActivityModule);
        mJiContainer.addView(mJiSignModule);
        mJiContainer.addView(mJiLuckCoinContainerModule);
        mJiContainer.addView(mJiTaskListModule);

        // Task clicks go through JiBasePageView.clickGameOption and on to the listener given to
        // setOnTaskClickListener.
        mJiTaskListModule.setOnTaskClickListener(this);
    }

    @Override
    public void refreshTaskList() {
        // Guards calls made before addJiModule has created the task list module.
        if (mJiTaskListModule != null) {
            mJiTaskListModule.refreshTaskList();
        }
    }

    public void smoot2Task() {
        // The scroll is posted 50 ms later instead of running at once, and it reads the sign
        // module's top offset inside the container only at that moment.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mScTask.scrollTo(0, mJiSignModule.getTop());
            }
        }, 50);
    }
}
