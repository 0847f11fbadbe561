/*
 * Binds each Achievement to a row with a coin icon, its name and its reward. A row tap, reported
 * through the base adapter's item-click listener, becomes a clickGameItem call with that row's
 * Achievement.
 */
package com.st.rewardsdk.taskmodule.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.data.bean.Achievement;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.taskmodule.common.adapter.BaseRecyclerAdapter;
import com.st.rewardsdk.taskmodule.common.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * The game achievements; a tap on one goes to the listener.
 */
public class AchievementAdapter extends BaseRecyclerAdapter<Achievement> {

    public interface OnclickAchievementListener {
        void clickGameItem(Achievement achievement);
    }

    public AchievementAdapter(Context context, List<Achievement> datas) {
        super(context, datas);
    }

    public void setOnclickAchievementListener(final OnclickAchievementListener listener) {
        // This replaces any item-click listener set earlier; the given listener must be non-null,
        // as it is called without a check.
        setOnItemClickListener((view, position) -> listener.clickGameItem(mDatas.get(position)));
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.view_item_achievement;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, Achievement item) {
        ImageView img = holder.findViewById(R.id.img_achievement);
        TextView name = holder.findViewById(R.id.tv_achievement_name);
        TextView reward = holder.findViewById(R.id.tv_achievement_reward);
        // Only UNDO shows the normal coin; every other state shows the done coin.
        img.setImageResource(item.getTaskState() == TaskState.UNDO ? R.drawable.ico_coin_normal : R.drawable.ico_coin_done);
        name.setText(item.getName());
        // A reward of 0 or less leaves the text empty; for example, 0 shows "" and 20 shows "+20".
        reward.setText(item.getRewardCount() > 0 ? "+" + item.getRewardCount() : "");
    }
}
