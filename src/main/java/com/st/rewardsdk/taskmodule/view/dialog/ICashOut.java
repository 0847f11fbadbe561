package com.st.rewardsdk.taskmodule.view.dialog;

/**
 * 兑换回调
 */
public interface ICashOut {
  /**
   * 兑换
   */
  void cashOut(String cashNumber);

}
