/*
 * Hosts a JiPageView as its root view, inflated from view_task_page, gives it the host activity
 * and registers itself as the page's task-click listener. Each clickGameOption the page reports is
 * passed on to the listener given to setOnTaskClickListener, or dropped if none has been set.
 */
package com.st.rewardsdk.taskmodule.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.st.rewardsdk.R;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.taskmodule.jimodule.interf.OnTaskClickListener;
import com.st.rewardsdk.taskmodule.view.widget.JiPageView;

public class TaskPageFragment extends Fragment implements OnTaskClickListener {
    JiPageView mRootView;

    private OnTaskClickListener mOnTaskClickListener;

    /**
     * Attaches an empty argument Bundle so getArguments returns a Bundle rather than null.
     */
    public static TaskPageFragment create() {
        TaskPageFragment fragment = new TaskPageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void clickGameOption(JiTask jiTask) {
        // A click that arrives before setOnTaskClickListener is called is ignored.
        if (mOnTaskClickListener != null) {
            mOnTaskClickListener.clickGameOption(jiTask);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the root of view_task_page to be a JiPageView, otherwise a
        // ClassCastException is thrown here.
        mRootView = (JiPageView) inflater.inflate(R.layout.view_task_page, container, false);
        mRootView.setActivity(getActivity());
        mRootView.setOnTaskClickListener(this);
        return mRootView;
    }

    public void setOnTaskClickListener(OnTaskClickListener taskClickListener) {
        this.mOnTaskClickListener = taskClickListener;
    }
}
