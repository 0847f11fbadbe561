/*
 * Binds each AchievementDayBean to a row with a box or done-coin icon, a day label and its coin
 * amount. A row tap passes that row's bean to clickDayItem.
 */
package com.st.rewardsdk.taskmodule.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.data.bean.TaskState;
import com.st.rewardsdk.taskmodule.bean.AchievementDayBean;
import com.st.rewardsdk.taskmodule.common.adapter.BaseRecyclerAdapter;
import com.st.rewardsdk.taskmodule.common.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * The daily achievements; a tap on one goes to the listener.
 */
public class AchievementDayAdapter extends BaseRecyclerAdapter<AchievementDayBean> {

    public interface OnclickAchievementDayListener {
        void clickDayItem(AchievementDayBean bean);
    }

    public AchievementDayAdapter(Context context, List<AchievementDayBean> datas) {
        super(context, datas);
    }

    public void setOnclickAchievementDayListener(final OnclickAchievementDayListener listener) {
        // This replaces any item-click listener set earlier; the given listener must be non-null,
        // as it is called without a check.
        setOnItemClickListener((view, position) -> listener.clickDayItem(mDatas.get(position)));
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.view_item_achievement_day;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, AchievementDayBean item) {
        ImageView img = holder.findViewById(R.id.img_day);
        TextView day = holder.findViewById(R.id.tv_day);
        TextView coin = holder.findViewById(R.id.tv_day_coin);
        // Only DONE shows the done coin; UNDO and TO_BE_COLLECTED both show the box.
        img.setImageResource(item.getTaskState() == TaskState.DONE ? R.drawable.ico_coin_done : R.drawable.ico_box);
        // dayPosition is zero-based, so the label gets it plus one: position 0 is formatted as day
        // 1.
        day.setText(mContext.getString(R.string.achievement_day, item.getDayPosition() + 1));
        coin.setText("+" + item.getCoin());
    }
}
