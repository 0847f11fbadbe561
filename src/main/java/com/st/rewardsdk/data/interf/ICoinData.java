/*
 * Contract for a coin balance that can be added to, set and read, plus a clearable list of
 * WithdrawBean withdrawals.
 */
package com.st.rewardsdk.data.interf;

import com.st.rewardsdk.data.bean.WithdrawBean;

import java.util.List;

public interface ICoinData {
    long addCoin(long coins);

    void setCoin(long coins);

    long getCoin();

    void clearHistroy();

    List<WithdrawBean> getWithdrawHistory();

    void withdraw(WithdrawBean bean);
}
