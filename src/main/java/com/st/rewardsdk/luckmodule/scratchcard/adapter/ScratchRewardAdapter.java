/*
 * Binds the scratch-card reward list in which position 0 is a title row and every later row shows
 * one reward. Rows alternate between two background colours, and the first reward row formats its
 * amount differently from the rest. getItemViewType picks the row kind and getItemLayoutId maps
 * that kind to a layout.
 */
package com.st.rewardsdk.luckmodule.scratchcard.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.common.widget.AutoScaleTextView;
import com.st.rewardsdk.luckmodule.scratchcard.bean.ScratchReward;
import com.st.rewardsdk.taskmodule.common.adapter.BaseRecyclerAdapter;
import com.st.rewardsdk.taskmodule.common.adapter.RecyclerViewHolder;

import java.util.List;

public class ScratchRewardAdapter extends BaseRecyclerAdapter<ScratchReward> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_REWARD = 1;

    public ScratchRewardAdapter(Context context, List<ScratchReward> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Both layouts must contain item_scratch_reward_container, because bindData looks it up
        // for every row.
        return viewType == TYPE_TITLE ? R.layout.view_item_scratch_reward_tip : R.layout.view_item_scratch_reward ;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, final int position, final ScratchReward item) {
        FrameLayout container = (FrameLayout) holder.findViewById(R.id.item_scratch_reward_container);
        // Parity of the adapter position picks the colour, so the title at 0 gets bg1, the first
        // reward gets bg2, then bg1, and so on.
        if(position % 2 == 0){
            container.setBackgroundColor(mContext.getResources().getColor(R.color.scratch_reward_bg1));
        }else{
            container.setBackgroundColor(mContext.getResources().getColor(R.color.scratch_reward_bg2));
        }

        // The data item at index 0 goes to the title row, so none of its reward fields are ever
        // shown.
        if (getItemViewType(position) == TYPE_REWARD) {
            TextView countTv = (TextView) holder.findViewById(R.id.item_scratch_reward_count);
            // The cast requires the reward layout to use AutoScaleTextView for this id.
            TextView cashTv = (AutoScaleTextView) holder.findViewById(R.id.item_scratch_reward_money);
            ImageView rewardImg = (ImageView) holder.findViewById(R.id.item_scratch_reward_img);
            countTv.setText(String.format(mContext.getResources().getString(R.string.scratch_reward_num), item.getRewardNum()));

            // Uses the same parity as the row background, so each count badge matches its row
            // colour.
            if(position % 2 == 0){
                countTv.setBackgroundResource(R.drawable.bg_scratch_num1);
            }else{
                countTv.setBackgroundResource(R.drawable.bg_scratch_num2);
            }

            // Only the first reward row uses the cash string with the raw coin value; from
            // position 2 on, the coin value is turned into a string and put into the add_coin
            // format.
            if(position == 1){
                cashTv.setText(String.format(mContext.getResources().getString(R.string.scratch_reward_cash), item.getRewardCoin()));
            }else {
                cashTv.setText(String.format(mContext.getResources().getString(R.string.add_coin), String.valueOf(item.getRewardCoin())));
            }
            rewardImg.setImageResource(item.getRewardIconRes());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a title, whatever the data holds.
        return position == 0 ? TYPE_TITLE : TYPE_REWARD;
    }

}
