/*
 * Builds and sends analytics events for the reward features: turntable, scratch cards,
 * achievements, gold extraction, check-in, red packets and sharing. Each helper asks statics513
 * (or statics512) for an Event named by an EventName constant, puts its values under Key constants
 * (mostly the positional slots eb_key1 and eb_key2), then calls send. Both factories share one
 * lazily created Analytics instance, which is set up from the JiController context on first use.
 * Several helpers read values at send time instead of taking them as arguments: play time and time
 * since the launcher activity from the JiController singleton, and reward-ad show counts from
 * AdsManager. Booleans become EventValue.ONE or TWO, but which value means true differs from one
 * helper to the next.
 */
package com.st.rewardsdk;

import android.text.TextUtils;

import com.cylevio.core.ads.AdsManager;
import com.st.rewardsdk.controller.JiController;

import java.util.Map;

import unnamed.Analytics;
import unnamed.ServiceLocator;
import unnamed.Event;

public class StaticsHelper {

  /**
   * Event name strings passed to the factories as the Event's name. Most helpers below are named
   * after the constant they send; GOLD_SHOW, GOLD_CLICK, GOLD_CLOSE and GOLD_CONTACT are not.
   * HELP_FRIENDS and DOWN_NEW_YEAR have upper-case values, so their sent names differ in case from
   * all the rest.
   */
  public static class EventName {
    // 转盘
    public static final String TURNTABLE_SHOW_MYFRAGMENTS = "turntable_show_myfragments";
    public static final String TURNTABLE_SHOW_SUBPAGE = "turntable_show_subpage";
    public static final String TURNTABLE_CLICK_SUBPAGE_ICON = "turntable_click_subpage_icon";
    public static final String TURNTABLE_EARN_REWARDS = "turntable_earn_rewards";
    public static final String TURNTABLE_TURN = "turntable_turn";
    public static final String TURNTABLE_CLICK_ICON = "turntable_click_icon";
    public static final String TURNTABLE_GOLD_REWARD = "turntable_gold_reward";
    public static final String TURNTABLE_SHOW_REWARD_PAGE = "turntable_show_reward_page";
    public static final String TURNTABLE_CLOSE_REWARD_PAGE = "turntable_close_reward_page";
    public static final String TURNTABLE_C_AD_BUTTON = "turntable_c_ad_button";
    public static final String TURNTABLE_C_AD_SHOW = "turntable_c_ad_show";
    public static final String TURNTABLE_C_AD_REWARD = "turntable_c_ad_reward";
    public static final String TURNTABLE_C_AD_CLOSE = "turntable_c_ad_close";
    public static final String TURNTABLE_C_AD_JUMP = "turntable_c_ad_jump";
    public static final String TURNTABLE_CLICK_AUTOMATIC_SWITCH = "turntable_click_automatic_switch";

    // 成就
    public static final String ACHIEVEMENT_TASK_CLICK = "achievement_task_click";
    public static final String ACHIEVEMENT_GOLD_REWARD = "achievement_gold_reward";
    public static final String ACHIEVEMENT_GOLD_CLICK = "achievement_gold_click";

    public static final String SCRATCH_DISTRIBUTION = "scratch_distribution";
    public static final String SCRATCH_CLICK_ICON = "scratch_click_icon";
    public static final String SCRATCH_GOLD_REWARD = "scratch_gold_reward";
    public static final String SCRATCH_REFRESH = "scratch_refresh";
    public static final String SCRATCH_SHOW_ICON = "scratch_show_icon";
    public static final String SCRATCH_START = "scratch_start";
    public static final String SCRATCH_END = "scratch_end";
    public static final String SCRATCH_SHOW_PAGE = "scratch_show_page";
    public static final String SCRATCH_CLOSE_PAGE = "scratch_close_page";
    public static final String SCRATCH_C_AD_BUTTON = "scratch_c_ad_button";
    public static final String SCRATCH_C_AD_SHOW = "scratch_c_ad_show";
    public static final String SCRATCH_C_AD_REWARD = "scratch_c_ad_reward";
    public static final String SCRATCH_C_AD_CLOSE = "scratch_c_ad_close";
    public static final String SCRATCH_C_AD_JUMP = "scratch_c_ad_jump";

    // 提现
    public static final String GOLD_ENTER_SHOW = "gold_enter_show";
    public static final String GOLD_ENTER_MOVE = "gold_enter_move";
    public static final String GOLD_ENTER_CLICK = "gold_enter_click";
    public static final String GOLD_EXIT = "gold_exit";
    public static final String GOLD_EXTRACT_CLICK = "gold_extract_click";
    public static final String GOLD_EXTRACT_SHOW = "gold_extract_show";
    public static final String GOLD_EXTRACT_TIPS_SHOW = "gold_extract_tips_show";
    public static final String GOLD_EXTRACT_TIPS_CLICK = "gold_extract_tips_click";
    public static final String GOLD_EXTRACT_TIPS_CLOSE = "gold_extract_tips_close";
    public static final String GOLD_EXTRACT_TIPS_CONTACT = "gold_extract_tips_contact";
    public static final String GOLD_EXTRACT_SUCCESS = "gold_extract_success";
    public static final String GOLD_EXTRACT_FAIL = "gold_extract_fail";
    public static final String GOLD_EXTRACT_API_C_SUCCESS = "gold_extract_api_c_success";
    public static final String GOLD_EXTRACT_API_C_FAIL = "gold_extract_api_c_fail";

    // 每日签到
    public static final String CHECK_IN_SHOW = "check_in_show";
    public static final String CHECK_IN_CLOSE = "check_in_close";
    public static final String CHECK_IN_DOUBLE_CLICK = "check_in_double_click";
    public static final String CHECKIN_GOLD_REWARD_DOUBLE = "checkin_gold_reward_double";
    public static final String CHECKIN_GOLD_REWARD = "checkin_gold_reward";

    // 万赚活动
    public static final String WANZHUAN_SHOW_ACTIVITY_BANNER = "wanzhuan_show_activity_banner";
    public static final String WANZHUAN_CLICK_ACTIVITY = "wanzhuan_click_activity";

    public static final String CS_SHOW = "cs_show";

    public static final String GENERAL_TASK_CLICK = "general_task_click";
    public static final String GENERAL_GOLD_REWARD = "general_gold_reward";
    public static final String GENERAL_GOLD_REWARD_DOUBLE = "general_gold_reward_double";

    public static final String REWARDS_RANDOM_GOLD_COIN_CHEST_SHOW = "rewards_random_gold_coin_chest_show";
    public static final String REWARDS_RANDOM_GOLD_COIN_CHESTC_AD_SHOW = "rewards_random_gold_coin_chestc_ad_show";

    public static final String ARMS_RANDOM_GOLD_COIN_CHEST_SHOW = "arms_random_gold_coin_chest_show";
    public static final String ARMS_RANDOM_GOLD_COIN_CHESTC_AD_SHOW = "arms_random_gold_coin_chestc_ad_show";

    // 微信登录
    public static final String WECHAT_LOGIN_SHOW = "wechat_login_show";
    public static final String WECHAT_LOGIN_CLOSE = "wechat_login_close";
    public static final String WECHAT_LOGIN_CLICK = "wechat_login_click";
    public static final String WECHAT_LOGIN_SUCCESS = "wechat_login_success";
    public static final String WECHAT_LOGIN_FAIL = "wechat_login_fail";

    // 数据同步
    public static final String LOGIN_DATA_SYN = "login_data_syn";
    public static final String LOGIN_DATA_SYN_FAIL = "login_data_syn_fail";
    public static final String LOGIN_DATA_SYN_SUCCESS = "login_data_syn_success";

    //分享
    public static final String SHOW_SHARE_CONFIRM = "show_share_confirm";
    public static final String SHOW_ACTIVITY_PAGE = "show_activity_page";
    public static final String CLICK_SHARE_CHANNEL = "click_share_channel";

    //邀请好友
    public static final String HELP_FRIENDS = "HELP_FRIENDS";

    public static final String SHOW_CAIQICHONGTIAN_RECEIVE = "show_caiqichongtian_receive";

    //random red packet
    public static final String LUCKYGOLD_RADOM_VEDIO_SHOW = "luckygold_radom_vedio_show";
    public static final String LUCKYGOLD_SUBTIME_CLICK = "luckygold_subtime_click";

    //new year
    public static final String CLICK_NEW_YEAR_ICON = "click_new_year_icon";
    public static final String SHOW_NEW_YEAR = "show_new_year";
    public static final String SHOW_RED_ENVELOPE_ARRIVE = "show_red_envelope_arrive";
    public static final String CLOSE_RED_ENVELOPE_ARRIVE = "close_red_envelope_arrive";
    public static final String SHOW_RED_ENVELOPE_RECORD = "show_red_envelope_record";
    public static final String CLICK_RED_ENVELOPE_RECORD_WITHDRAW = "click_red_envelope_record_withdraw";
    public static final String DOWN_NEW_YEAR = "DOWN_NEW_YEAR";

    // 红包
    public static final String RED_PACKET_CLICK = "red_packet_click";
    public static final String RED_PACKET_SHOW = "red_packet_show";
    public static final String RED_PACKET_CLOSE = "red_packet_close";
    public static final String RED_PACKET_REWARD = "red_packet_reward";
    public static final String RED_PACKET_REWARD_CLOSE = "red_packet_reward_close";
  }

  /**
   * Small integer codes. The helpers use only ONE and TWO, to encode a boolean into a slot; check
   * each helper for which one stands for true.
   */
  public static class EventValue {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
  }

  /**
   * Parameter keys. eb_key1 and eb_key2 are generic slots whose meaning depends on the event, so
   * the same slot carries gold in one event and a chapter in another. The last five keys are used
   * only by the five-argument GOLD_EXTRACT_CLICK.
   */
  public static class Key {
    public static final String EB_KEY1 = "eb_key1";
    public static final String EB_KEY2 = "eb_key2";
    public static final String EB_KEY3 = "eb_key3";
    public static final String PAYPAL = "paypal";
    public static final String GOLD_COUNT = "gold_count";
    public static final String VIDEO_TIMES = "video_times";
    public static final String EXTRACT_TIMES = "extract_times";
    public static final String GOLD = "gold";
  }

  /**
   * Sends the event with no parameters.
   */
  public static void TURNTABLE_SHOW_MYFRAGMENTS() {
    statics513(EventName.TURNTABLE_SHOW_MYFRAGMENTS).send();
  }

  /**
   * chapter is put even when it is 0, unlike the reward-page helpers, which drop a zero chapter.
   */
  public static void TURNTABLE_SHOW_SUBPAGE(int chapter) {
    Event event = statics513(EventName.TURNTABLE_SHOW_SUBPAGE);
    event.put(Key.EB_KEY1, chapter);
    event.send();
  }

  public static void TURNTABLE_CLICK_SUBPAGE_ICON(int chapter) {
    Event event = statics513(EventName.TURNTABLE_CLICK_SUBPAGE_ICON);
    event.put(Key.EB_KEY1, chapter);
    event.send();
  }

  public static void TURNTABLE_EARN_REWARDS(int chapter) {
    Event event = statics513(EventName.TURNTABLE_EARN_REWARDS);
    event.put(Key.EB_KEY1, chapter);
    event.send();
  }

  /**
   * done true sends 1 and false sends 2 in eb_key1.
   */
  public static void TURNTABLE_TURN(boolean done) {
    Event event = statics513(EventName.TURNTABLE_TURN);
    event.put(Key.EB_KEY1, done ? EventValue.ONE : EventValue.TWO);
    event.send();
  }

  public static void TURNTABLE_CLICK_ICON(int chapter) {
    Event event = statics513(EventName.TURNTABLE_CLICK_ICON);
    event.put(Key.EB_KEY1, chapter);
    event.send();
  }

  /**
   * Gold goes in eb_key1 and chapter in eb_key2. SCRATCH_GOLD_REWARD uses the opposite order.
   */
  public static void TURNTABLE_GOLD_REWARD(int goldNum, int chapter) {
    Event event = statics513(EventName.TURNTABLE_GOLD_REWARD);
    event.put(Key.EB_KEY1, goldNum);
    event.put(Key.EB_KEY2, chapter);
    event.send();
  }

  /**
   * isTriggerVideo is sent as given, with no boolean mapping. A chapter of 0 leaves eb_key2 out:
   * (1, 0) sends only eb_key1=1, while (1, 3) sends eb_key1=1 and eb_key2=3.
   */
  public static void TURNTABLE_SHOW_REWARD_PAGE(int isTriggerVideo, int chapter) {
    Event event = statics513(EventName.TURNTABLE_SHOW_REWARD_PAGE);
    event.put(Key.EB_KEY1, isTriggerVideo);
    if (chapter != 0) {
      event.put(Key.EB_KEY2, chapter);
    }
    event.send();
  }

  /**
   * Applies the same zero-chapter rule as TURNTABLE_SHOW_REWARD_PAGE, so a show/close pair for one
   * page carries the same keys.
   */
  public static void TURNTABLE_CLOSE_REWARD_PAGE(int isTriggerVideo, int chapter) {
    Event event = statics513(EventName.TURNTABLE_CLOSE_REWARD_PAGE);
    event.put(Key.EB_KEY1, isTriggerVideo);
    if (chapter != 0) {
      event.put(Key.EB_KEY2, chapter);
    }
    event.send();
  }

  /**
   * Same layout and zero-chapter rule as the reward-page helpers.
   */
  public static void TURNTABLE_C_AD_BUTTON(int isTriggerVideo, int chapter) {
    Event event = statics513(EventName.TURNTABLE_C_AD_BUTTON);
    event.put(Key.EB_KEY1, isTriggerVideo);
    if (chapter != 0) {
      event.put(Key.EB_KEY2, chapter);
    }
    event.send();
  }

  /**
   * open sends 1 and closed sends 2, the same direction as TURNTABLE_TURN.
   */
  public static void TURNTABLE_CLICK_AUTOMATIC_SWITCH(boolean open) {
    Event event = statics513(EventName.TURNTABLE_CLICK_AUTOMATIC_SWITCH);
    event.put(Key.EB_KEY1, open ? EventValue.ONE : EventValue.TWO);
    event.send();
  }

  /**
   * Sends the event with no parameters.
   */
  public static void DOWN_NEW_YEAR() {
    statics513(EventName.DOWN_NEW_YEAR).send();
  }

  /**
   * eb_key1 is not an argument; it is the total play time read from the JiController singleton at
   * call time, so that singleton must already exist. The task id goes in eb_key2.
   */
  public static void ACHIEVEMENT_TASK_CLICK(int id) {
    long totalPlayTime = JiController.getsInstance().getUserTotalPlayGameTimeLong();
    Event event = statics513(EventName.ACHIEVEMENT_TASK_CLICK);
    event.put(Key.EB_KEY1, totalPlayTime);
    event.put(Key.EB_KEY2, id);
    event.send();
  }

  /**
   * gold is a long here, and the task id is a String in eb_key2.
   */
  public static void ACHIEVEMENT_GOLD_REWARD(long gold, String taskId) {
    Event event = statics513(EventName.ACHIEVEMENT_GOLD_REWARD);
    event.put(Key.EB_KEY1, gold);
    event.put(Key.EB_KEY2, taskId);
    event.send();
  }

  /**
   * Same slot layout as ACHIEVEMENT_TASK_CLICK, but the task id is a String instead of an int.
   */
  public static void ACHIEVEMENT_GOLD_CLICK(String taskId) {
    long totalPlayTime = JiController.getsInstance().getUserTotalPlayGameTimeLong();
    Event event = statics513(EventName.ACHIEVEMENT_GOLD_CLICK);
    event.put(Key.EB_KEY1, totalPlayTime);
    event.put(Key.EB_KEY2, taskId);
    event.send();
  }

  /**
   * chapter goes in eb_key1 and counts in eb_key2, both always put.
   */
  public static void SCRATCH_DISTRIBUTION(int chapter, int counts) {
    Event event = statics513(EventName.SCRATCH_DISTRIBUTION);
    event.put(Key.EB_KEY1, chapter);
    event.put(Key.EB_KEY2, counts);
    event.send();
  }

  /**
   * chapter arrives as a String here, so eb_key1 carries a string in this event while the other
   * scratch events put an int.
   */
  public static void SCRATCH_CLICK_ICON(String chapter) {
    Event event = statics513(EventName.SCRATCH_CLICK_ICON);
    event.put(Key.EB_KEY1, chapter);
    event.send();
  }

  /**
   * Chapter goes in eb_key1 and gold in eb_key2, the reverse of TURNTABLE_GOLD_REWARD.
   */
  public static void SCRATCH_GOLD_REWARD(int chapter, int gold) {
    Event event = statics513(EventName.SCRATCH_GOLD_REWARD);
    event.put(Key.EB_KEY1, chapter);
    event.put(Key.EB_KEY2, gold);
    event.send();
  }

  public static void SCRATCH_REFRESH(int chapter) {
    Event event = statics513(EventName.SCRATCH_REFRESH);
    event.put(Key.EB_KEY1, chapter);
    event.send();
  }

  /**
   * Sends the event with no parameters.
   */
  public static void SCRATCH_SHOW_ICON() {
    statics513(EventName.SCRATCH_SHOW_ICON).send();
  }

  /**
   * The two counts are put in argument order, in eb_key1 then eb_key2.
   */
  public static void SCRATCH_START(int firstRedNum, int secondRedNum) {
    Event event = statics513(EventName.SCRATCH_START);
    event.put(Key.EB_KEY1, firstRedNum);
    event.put(Key.EB_KEY2, secondRedNum);
    event.send();
  }

  /**
   * Only the gold amount is sent, in eb_key1.
   */
  public static void SCRATCH_END(int gold) {
    Event event = statics513(EventName.SCRATCH_END);
    event.put(Key.EB_KEY1, gold);
    event.send();
  }

  /**
   * Applies the same zero-chapter rule as the turntable reward page: a chapter of 0 leaves eb_key2
   * out.
   */
  public static void SCRATCH_SHOW_PAGE(int isTriggerVideo, int chapter) {
    Event event = statics513(EventName.SCRATCH_SHOW_PAGE);
    event.put(Key.EB_KEY1, isTriggerVideo);
    if (chapter != 0) {
      event.put(Key.EB_KEY2, chapter);
    }
    event.send();
  }

  /**
   * Applies the zero-chapter rule, matching SCRATCH_SHOW_PAGE.
   */
  public static void SCRATCH_CLOSE_PAGE(int isTriggerVideo, int chapter) {
    Event event = statics513(EventName.SCRATCH_CLOSE_PAGE);
    event.put(Key.EB_KEY1, isTriggerVideo);
    if (chapter != 0) {
      event.put(Key.EB_KEY2, chapter);
    }
    event.send();
  }

  /**
   * Unlike TURNTABLE_C_AD_BUTTON, chapter goes first, in eb_key1, and is always put, even when it
   * is 0.
   */
  public static void SCRATCH_C_AD_BUTTON(int chapter, int num) {
    Event event = statics513(EventName.SCRATCH_C_AD_BUTTON);
    event.put(Key.EB_KEY1, chapter);
    event.put(Key.EB_KEY2, num);
    event.send();
  }

  /**
   * Records the time since the launcher activity, not the total play time that the other
   * gold-entry helpers record.
   */
  public static void GOLD_ENTER_SHOW() {
    long timeSinceLaunch = JiController.getsInstance().getTimePastSinceLauncherActivity();
    Event event = statics513(EventName.GOLD_ENTER_SHOW);
    event.put(Key.EB_KEY1, timeSinceLaunch);
    event.send();
  }

  /**
   * Sends the total play time, read at call time, in eb_key1.
   */
  public static void GOLD_ENTER_MOVE() {
    long totalPlayTime = JiController.getsInstance().getUserTotalPlayGameTimeLong();
    Event event = statics513(EventName.GOLD_ENTER_MOVE);
    event.put(Key.EB_KEY1, totalPlayTime);
    event.send();
  }

  /**
   * Same single-slot layout as GOLD_ENTER_MOVE.
   */
  public static void GOLD_ENTER_CLICK() {
    long totalPlayTime = JiController.getsInstance().getUserTotalPlayGameTimeLong();
    Event event = statics513(EventName.GOLD_ENTER_CLICK);
    event.put(Key.EB_KEY1, totalPlayTime);
    event.send();
  }

  /**
   * Play time is put under eb_key2, and nothing is put under eb_key1 for this event.
   */
  public static void GOLD_EXTRACT_SHOW() {
    long totalPlayTime = JiController.getsInstance().getUserTotalPlayGameTimeLong();
    Event event = statics513(EventName.GOLD_EXTRACT_SHOW);
    event.put(Key.EB_KEY2, totalPlayTime);
    event.send();
  }

  /**
   * Short overload: sends a single record through statics513, with price as a double in eb_key1
   * and a source string in eb_key2.
   */
  public static void GOLD_EXTRACT_CLICK(double price, String source) {
    Event event = statics513(EventName.GOLD_EXTRACT_CLICK);
    event.put(Key.EB_KEY1, price);
    event.put(Key.EB_KEY2, source);
    event.send();
  }

  /**
   * Full overload. Play time and the reward-ad show count are read from singletons at put time,
   * and each of the two records reads them again. target is sent under "gold", and now under
   * "gold_count".
   */
  public static void GOLD_EXTRACT_CLICK(String itemid, long target, double price,
                                        long now, int times) {
    Event event = statics513(EventName.GOLD_EXTRACT_CLICK);
    event.put(Key.EB_KEY1, price);
    event.put(Key.EB_KEY2, JiController.getsInstance().getUserTotalPlayGameTimeLong());
    event.put(Key.PAYPAL, itemid);
    event.put(Key.GOLD_COUNT, now);
    event.put(Key.VIDEO_TIMES, AdsManager.getInstance().getAdRecorder().getRewardShowTimes());
    event.put(Key.EXTRACT_TIMES, times);
    event.put(Key.GOLD, target);
    // The record goes out twice: this one through send, then a second built from
    // statics512, which uses createStatus, while every other helper here uses statics513, which
    // uses createDebug. Both must carry the same keys.
    event.send();

    // The first Event has already been sent. Reassigning the variable only drops that reference,
    // and every put is repeated here because the new Event starts empty.
    event = statics512(EventName.GOLD_EXTRACT_CLICK);
    event.put(Key.EB_KEY1, price);
    event.put(Key.EB_KEY2, JiController.getsInstance().getUserTotalPlayGameTimeLong());
    event.put(Key.PAYPAL, itemid);
    event.put(Key.GOLD_COUNT, now);
    event.put(Key.VIDEO_TIMES, AdsManager.getInstance().getAdRecorder().getRewardShowTimes());
    event.put(Key.EXTRACT_TIMES, times);
    event.put(Key.GOLD, target);
    event.send();
  }

  /**
   * Sends the tips-show event with the coupon number as a string in eb_key1.
   */
  public static void GOLD_SHOW(String couponNum) {
    Event event = statics513(EventName.GOLD_EXTRACT_TIPS_SHOW);
    event.put(Key.EB_KEY1, couponNum);
    event.send();
  }

  /**
   * Sends under the GOLD_EXTRACT_CLICK name, the same name both GOLD_EXTRACT_CLICK overloads use,
   * but here eb_key1 holds the coupon string instead of a price.
   */
  public static void GOLD_CLICK(String couponNum) {
    Event event = statics513(EventName.GOLD_EXTRACT_CLICK);
    event.put(Key.EB_KEY1, couponNum);
    event.send();
  }

  /**
   * Sends the tips-close event with the coupon string in eb_key1.
   */
  public static void GOLD_CLOSE(String couponNum) {
    Event event = statics513(EventName.GOLD_EXTRACT_TIPS_CLOSE);
    event.put(Key.EB_KEY1, couponNum);
    event.send();
  }

  /**
   * Sends the tips-contact event with the coupon string in eb_key1.
   */
  public static void GOLD_CONTACT(String couponNum) {
    Event event = statics513(EventName.GOLD_EXTRACT_TIPS_CONTACT);
    event.put(Key.EB_KEY1, couponNum);
    event.send();
  }

  /**
   * timeTmp is passed through as given in eb_key1, and the play time read at call time goes in
   * eb_key2.
   */
  public static void GOLD_EXIT(long timeTmp) {
    long totalPlayTime = JiController.getsInstance().getUserTotalPlayGameTimeLong();
    Event event = statics513(EventName.GOLD_EXIT);
    event.put(Key.EB_KEY1, timeTmp);
    event.put(Key.EB_KEY2, totalPlayTime);
    event.send();
  }

  /**
   * The "sign_num" lookup passes 0 as its default. isTriggerVideo true sends 2 and false sends 1,
   * the opposite of TURNTABLE_TURN.
   */
  public static void CHECK_IN_SHOW(boolean isTriggerVideo) {
    Event event = statics513(EventName.CHECK_IN_SHOW);
    event.put(Key.EB_KEY1, ServiceLocator.getOrDefault("sign_num", 0));
    event.put(Key.EB_KEY2, isTriggerVideo ? EventValue.TWO : EventValue.ONE);
    event.send();
  }

  /**
   * Same slots and the same true→2 mapping as CHECK_IN_SHOW.
   */
  public static void CHECK_IN_CLOSE(boolean isTriggerVideo) {
    Event event = statics513(EventName.CHECK_IN_CLOSE);
    event.put(Key.EB_KEY1, ServiceLocator.getOrDefault("sign_num", 0));
    event.put(Key.EB_KEY2, isTriggerVideo ? EventValue.TWO : EventValue.ONE);
    event.send();
  }

  /**
   * Same slots and the same true→2 mapping as CHECK_IN_SHOW.
   */
  public static void CHECK_IN_DOUBLE_CLICK(boolean isTriggerVideo) {
    Event event = statics513(EventName.CHECK_IN_DOUBLE_CLICK);
    event.put(Key.EB_KEY1, ServiceLocator.getOrDefault("sign_num", 0));
    event.put(Key.EB_KEY2, isTriggerVideo ? EventValue.TWO : EventValue.ONE);
    event.send();
  }

  /**
   * gold is a long here but an int in CHECKIN_GOLD_REWARD. Both send times in eb_key2.
   */
  public static void CHECKIN_GOLD_REWARD_DOUBLE(long gold, int times) {
    Event event = statics513(EventName.CHECKIN_GOLD_REWARD_DOUBLE);
    event.put(Key.EB_KEY1, gold);
    event.put(Key.EB_KEY2, times);
    event.send();
  }

  /**
   * Same layout as the doubled variant, with gold as an int.
   */
  public static void CHECKIN_GOLD_REWARD(int gold, int times) {
    Event event = statics513(EventName.CHECKIN_GOLD_REWARD);
    event.put(Key.EB_KEY1, gold);
    event.put(Key.EB_KEY2, times);
    event.send();
  }

  /**
   * Only the number is sent, in eb_key1.
   */
  public static void WANZHUAN_SHOW_ACTIVITY_BANNER(int num) {
    Event event = statics513(EventName.WANZHUAN_SHOW_ACTIVITY_BANNER);
    event.put(Key.EB_KEY1, num);
    event.send();
  }

  /**
   * The activity name goes in eb_key2 as given, and is put even if null.
   */
  public static void WANZHUAN_CLICK_ACTIVITY(int num, String activityName) {
    Event event = statics513(EventName.WANZHUAN_CLICK_ACTIVITY);
    event.put(Key.EB_KEY1, num);
    event.put(Key.EB_KEY2, activityName);
    event.send();
  }

  /**
   * Play time read at call time goes in eb_key1, and the string task id in eb_key2.
   */
  public static void GENERAL_TASK_CLICK(String taskId) {
    long totalPlayTime = JiController.getsInstance().getUserTotalPlayGameTimeLong();
    Event event = statics513(EventName.GENERAL_TASK_CLICK);
    event.put(Key.EB_KEY1, totalPlayTime);
    event.put(Key.EB_KEY2, taskId);
    event.send();
  }

  /**
   * num goes in eb_key1 and source in eb_key2.
   */
  public static void GENERAL_GOLD_REWARD(int num, String source) {
    Event event = statics513(EventName.GENERAL_GOLD_REWARD);
    event.put(Key.EB_KEY1, num);
    event.put(Key.EB_KEY2, source);
    event.send();
  }

  /**
   * Same layout as GENERAL_GOLD_REWARD, with num as a long.
   */
  public static void GENERAL_GOLD_REWARD_DOUBLE(long num, String source) {
    Event event = statics513(EventName.GENERAL_GOLD_REWARD_DOUBLE);
    event.put(Key.EB_KEY1, num);
    event.put(Key.EB_KEY2, source);
    event.send();
  }

  /**
   * Generic sender for callers that pass their own event name. Being static synchronized, it locks
   * on the StaticsHelper class, so concurrent calls to this method run one at a time; the other
   * helpers take no lock.
   */
  public synchronized static void staticEvent(String type, String value1, String value2,
                                              Map<String, String> extra) {
    // A null or empty type returns before statics513, so no Event is built and Analytics is not
    // initialised.
    if (TextUtils.isEmpty(type)) return;
    Event event = statics513(type);
    // Null or empty values are skipped instead of being sent as blank. Example: value1 "" and
    // value2 "b" put only eb_key2="b".
    if (!TextUtils.isEmpty(value1)) {
      event.put(Key.EB_KEY1, value1);
    }
    if (!TextUtils.isEmpty(value2)) {
      event.put(Key.EB_KEY2, value2);
    }
    // Extra entries are put after the two slots, in the map's iteration order, so an extra key
    // named "eb_key1" is put after value1.
    if (extra != null && !extra.isEmpty()) {
      for (Map.Entry<String, String> entry : extra.entrySet()) {
        event.put(entry.getKey(), entry.getValue());
      }
    }
    event.send();
  }

  /**
   * num goes in eb_key1 and source in eb_key2.
   */
  public static void HELP_FRIENDS(int num, String source) {
    Event event = statics513(EventName.HELP_FRIENDS);
    event.put(Key.EB_KEY1, num);
    event.put(Key.EB_KEY2, source);
    event.send();
  }

  // 单独创建SHOW_SHARE_CONFIRM事件
  public static void SHOW_SHARE_CONFIRM(int isShow) {
    // isShow is sent as the given int, with no mapping.
    Event event = statics513(EventName.SHOW_SHARE_CONFIRM);
    event.put(Key.EB_KEY1, isShow);
    event.send();
  }

  // 单独创建SHOW_ACTIVITY_PAGE事件
  public static void SHOW_ACTIVITY_PAGE(int showPage, int close) {
    // Both ints are put as given, in eb_key1 then eb_key2.
    Event event = statics513(EventName.SHOW_ACTIVITY_PAGE);
    event.put(Key.EB_KEY1, showPage);
    event.put(Key.EB_KEY2, close);
    event.send();
  }

  // 单独创建CLICK_SHARE_CHANNEL事件
  public static void CLICK_SHARE_CHANNEL(int sws) {
    // The channel code is sent as given in eb_key1.
    Event event = statics513(EventName.CLICK_SHARE_CHANNEL);
    event.put(Key.EB_KEY1, sws);
    event.send();
  }

  // 单独创建SHOW_CAIQICHONGTIAN_RECEIVE事件
  public static void SHOW_CAIQICHONGTIAN_RECEIVE(int i) {
    // The int is sent as given in eb_key1.
    Event event = statics513(EventName.SHOW_CAIQICHONGTIAN_RECEIVE);
    event.put(Key.EB_KEY1, i);
    event.send();
  }

  /**
   * Sends only the play time read at call time.
   */
  public static void LUCKYGOLD_RADOM_VEDIO_SHOW() {
    long totalPlayTime = JiController.getsInstance().getUserTotalPlayGameTimeLong();
    Event event = statics513(EventName.LUCKYGOLD_RADOM_VEDIO_SHOW);
    event.put(Key.EB_KEY1, totalPlayTime);
    event.send();
  }

  /**
   * Same single-slot layout as LUCKYGOLD_RADOM_VEDIO_SHOW.
   */
  public static void LUCKYGOLD_SUBTIME_CLICK() {
    long totalPlayTime = JiController.getsInstance().getUserTotalPlayGameTimeLong();
    Event event = statics513(EventName.LUCKYGOLD_SUBTIME_CLICK);
    event.put(Key.EB_KEY1, totalPlayTime);
    event.send();
  }

  //new year
  public static void CLICK_NEW_YEAR_ICON(int i1, int i2) {
    // Both ints are put as given, in eb_key1 then eb_key2.
    Event event = statics513(EventName.CLICK_NEW_YEAR_ICON);
    event.put(Key.EB_KEY1, i1);
    event.put(Key.EB_KEY2, i2);
    event.send();
  }


  public static void SHOW_NEW_YEAR(String type, int isShowMix, int ex1, int ex2, int ex3, int ex4) {
    // Caps each counter at 99 so it takes at most two digits after its prefix; negative values
    // pass through unchanged.
    ex1 = ex1 > 99 ? 99 : ex1;
    ex2 = ex2 > 99 ? 99 : ex2;
    ex3 = ex3 > 99 ? 99 : ex3;
    ex4 = ex4 > 99 ? 99 : ex4;
    Event event = statics513(EventName.SHOW_NEW_YEAR);
    // Joins type and isShowMix with "_": type "a" and isShowMix 1 give "a_1".
    event.put(Key.EB_KEY1, type + "_" + isShowMix);
    // Each capped counter follows its digit prefix: ex1=150, ex2=3, ex3=0, ex4=99 give
    // "199_23_30_499".
    event.put(Key.EB_KEY2, "1" + ex1 + "_2" + ex2 + "_3" + ex3 + "_4" + ex4);
    event.send();
  }

  /**
   * The int goes in eb_key1 and the type string in eb_key2.
   */
  public static void SHOW_RED_ENVELOPE_ARRIVE(int i1, String type) {
    Event event = statics513(EventName.SHOW_RED_ENVELOPE_ARRIVE);
    event.put(Key.EB_KEY1, i1);
    event.put(Key.EB_KEY2, type);
    event.send();
  }

  /**
   * Sends the event with no parameters.
   */
  public static void CLOSE_RED_ENVELOPE_ARRIVE() {
    Event event = statics513(EventName.CLOSE_RED_ENVELOPE_ARRIVE);
    event.send();
  }

  /**
   * cash is sent as a double in eb_key1, and the count in eb_key2.
   */
  public static void SHOW_RED_ENVELOPE_RECORD(double cash, int number) {
    Event event = statics513(EventName.SHOW_RED_ENVELOPE_RECORD);
    event.put(Key.EB_KEY1, cash);
    event.put(Key.EB_KEY2, number);
    event.send();
  }

  /**
   * Sends the event with no parameters.
   */
  public static void CLICK_RED_ENVELOPE_RECORD_WITHDRAW() {
    Event event = statics513(EventName.CLICK_RED_ENVELOPE_RECORD_WITHDRAW);
    event.send();
  }

  /**
   * Play time goes in eb_key1, and isTriggerVideo true sends 2 in eb_key2, the same mapping as the
   * check-in helpers.
   */
  public static void RED_PACKET_CLICK(boolean isTriggerVideo) {
    long totalPlayTime = JiController.getsInstance().getUserTotalPlayGameTimeLong();
    Event event = statics513(EventName.RED_PACKET_CLICK);
    event.put(Key.EB_KEY1, totalPlayTime);
    event.put(Key.EB_KEY2, isTriggerVideo ? EventValue.TWO : EventValue.ONE);
    event.send();
  }

  /**
   * Same slots and mapping as RED_PACKET_CLICK.
   */
  public static void RED_PACKET_SHOW(boolean isTriggerVideo) {
    long totalPlayTime = JiController.getsInstance().getUserTotalPlayGameTimeLong();
    Event event = statics513(EventName.RED_PACKET_SHOW);
    event.put(Key.EB_KEY1, totalPlayTime);
    event.put(Key.EB_KEY2, isTriggerVideo ? EventValue.TWO : EventValue.ONE);
    event.send();
  }

  /**
   * Same slots and mapping as RED_PACKET_CLICK.
   */
  public static void RED_PACKET_CLOSE(boolean isTriggerVideo) {
    long totalPlayTime = JiController.getsInstance().getUserTotalPlayGameTimeLong();
    Event event = statics513(EventName.RED_PACKET_CLOSE);
    event.put(Key.EB_KEY1, totalPlayTime);
    event.put(Key.EB_KEY2, isTriggerVideo ? EventValue.TWO : EventValue.ONE);
    event.send();
  }

  /**
   * The local named totalPlayTime holds the time since the launcher activity, which is what
   * eb_key1 carries here.
   */
  public static void RED_PACKET_REWARD() {
    long totalPlayTime = JiController.getsInstance().getTimePastSinceLauncherActivity();
    Event event = statics513(EventName.RED_PACKET_REWARD);
    event.put(Key.EB_KEY1, totalPlayTime);
    event.send();
  }

  /**
   * Same value source and single slot as RED_PACKET_REWARD.
   */
  public static void RED_PACKET_REWARD_CLOSE() {
    long totalPlayTime = JiController.getsInstance().getTimePastSinceLauncherActivity();
    Event event = statics513(EventName.RED_PACKET_REWARD_CLOSE);
    event.put(Key.EB_KEY1, totalPlayTime);
    event.send();
  }

  /**
   * Used only by the five-argument GOLD_EXTRACT_CLICK. It shares the lazy set-up with statics513
   * but creates the Event through createStatus.
   */
  public static Event statics512(String event) {
    Analytics analytics = Analytics.getInstance();
    if (analytics == null) {
      analytics = Analytics.init(JiController.getsInstance().getContext());
    }
    return analytics.createStatus(event);
  }

  /**
   * Factory for every other helper. Each call checks for an Analytics instance and initialises it
   * from the JiController context only when there is none, so the first helper called does the
   * set-up and JiController must already hold a context.
   */
  public static Event statics513(String event) {
    Analytics analytics = Analytics.getInstance();
    if (analytics == null) {
      analytics = Analytics.init(JiController.getsInstance().getContext());
    }
    return analytics.createDebug(event);
  }
}
