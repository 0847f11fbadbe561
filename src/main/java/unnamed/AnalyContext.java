/*
 * Interface giving shared access to the analytics collaborators: Android context, event store,
 * host selection, ad filtering, preferences, task scheduling, callbacks and metrics. It also
 * carries the enabled flag, the internet-permission check and the A/B bucket and group values that
 * are attached to events.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylevio.base.analy.task.TaskCallback;
import com.cylevio.base.analy.task.TaskClassifier;
import com.cylevio.base.analy.task.TaskMetrics;
import com.cylevio.base.analy.task.TaskScheduler;

/**
 * 全局配置文件
 */
public interface AnalyContext {

  Context getContext();

  /**
   * Returns the EventStore that passes send, receive and result events on to its listeners.
   */
  EventStore getEventRouter();

  HostSelector getHostSelector();

  AdFilter getAdFilter();

  PreferenceStore getPreferenceStore();

  AppInfo getAppInfo();

  TaskScheduler getTaskScheduler();

  boolean isEnabled();

  TaskClassifier getTaskClassifier();

  TaskCallback getBackoff();

  TaskMetrics getTaskMetrics();

  SharedPreferences getSharedPreferences();

  InterstitialAdapter getInterstitialAdapter();

  AliveReporter getAliveReporter();

  boolean checkInternetPermission();

  /**
   * The user's fixed bucket, 1..100, kept across runs.
   */
  int getClientAb();

  /**
   * The AB group sent with every event; -1 (no test) until setLevel.
   */
  int getGroup();

  void setLevel(int level);
}
