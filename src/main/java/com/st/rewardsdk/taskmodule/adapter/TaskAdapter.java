/*
 * Binds each JiTask to a row with its name, its subtitle, "+reward" and a button whose label
 * follows the task state. Only the button, not the row, reports taps to the OnClickTaskListener,
 * passing the position and the task.
 */
package com.st.rewardsdk.taskmodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.data.bean.JiTask;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.taskmodule.common.adapter.BaseRecyclerAdapter;
import com.st.rewardsdk.taskmodule.common.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * The task list: name, subtitle, reward and a button by the task's state.
 */
public class TaskAdapter extends BaseRecyclerAdapter<JiTask> {

    public interface OnClickTaskListener {
        void clickTask(int position, JiTask task);
    }

    /**
     * This listener is optional; a button tap with no listener set does nothing.
     */
    private OnClickTaskListener mOnClickTaskListener;

    public TaskAdapter(Context context, List<JiTask> datas) {
        super(context, datas);
    }

    public void setOnClickTaskListener(OnClickTaskListener listener) {
        mOnClickTaskListener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.view_item_task;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final int position, final JiTask item) {
        TextView name = holder.findViewById(R.id.tv_task_name);
        TextView sub = holder.findViewById(R.id.tv_task_sub);
        TextView reward = holder.findViewById(R.id.tv_task_reward);
        Button button = holder.findViewById(R.id.btn_standby);
        name.setText(item.getTaskName());
        sub.setText(item.getSubTitle());
        reward.setText("+" + item.getRewardNum());
        // The countdown hides the button of a row whose time ran out; a row bound anew shows it.
        button.setVisibility(View.VISIBLE);
        // TO_BE_COLLECTED shows collect, DONE shows done, and every other state shows go.
        if (item.getTaskState() == TaskState.TO_BE_COLLECTED) {
            button.setText(R.string.task_collect);
        } else if (item.getTaskState() == TaskState.DONE) {
            button.setText(R.string.task_done);
        } else {
            button.setText(R.string.task_go);
        }
        // A new click listener is set on each bind and captures this bind's position and task, so
        // it reports the bind-time position until the row is bound again.
        button.setOnClickListener(v -> {
            if (mOnClickTaskListener != null) {
                mOnClickTaskListener.clickTask(position, item);
            }
        });
    }
}
