/*
 * Binds each CashBean to a row showing its money value and coin cost, and marks the row selected
 * when the bean is checked.
 */
package com.st.rewardsdk.taskmodule.adapter;

import android.content.Context;
import android.widget.TextView;

import com.st.rewardsdk.R;
import com.st.rewardsdk.taskmodule.bean.CashBean;
import com.st.rewardsdk.taskmodule.common.adapter.BaseRecyclerAdapter;
import com.st.rewardsdk.taskmodule.common.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * The cash-out options; the checked one shows selected.
 */
public class CashTypeAdapter extends BaseRecyclerAdapter<CashBean> {

    public CashTypeAdapter(Context context, List<CashBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.view_item_cash_type;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, CashBean item) {
        TextView money = holder.findViewById(R.id.tv_cash_money);
        TextView coin = holder.findViewById(R.id.tv_cash_coin);
        // getMoney divides by 10000, so the 3000-coin option shows 0.3.
        money.setText(String.valueOf(item.getMoney()));
        coin.setText(String.valueOf(item.getCoinCount()));
        // Selection is set on every bind, so a recycled row does not keep the selection of the
        // bean it showed before.
        holder.itemView.setSelected(item.isCheck());
    }
}
