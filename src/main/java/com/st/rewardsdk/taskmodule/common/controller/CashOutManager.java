/*
 * Builds a new list of six cash-out options from fixed coin amounts, with the first one checked.
 */
package com.st.rewardsdk.taskmodule.common.controller;

import com.st.rewardsdk.taskmodule.bean.CashBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cash-out options, in coins (10000 coins = 1.00); the first is selected.
 */
public class CashOutManager {
    private static final long[] OPTIONS = {3000, 50000, 100000, 300000, 500000, 1000000};

    public static List<CashBean> getCashList() {
        List<CashBean> list = new ArrayList<>();
        for (long coins : OPTIONS) {
            list.add(new CashBean(coins));
        }
        // OPTIONS is a fixed non-empty array, so index 0 always exists; it is the 3000-coin
        // option, shown as 0.3.
        list.get(0).setCheck(true);
        return list;
    }
}
