package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylevio.base.analy.task.TaskCallback;
import com.cylevio.base.analy.task.TaskClassifier;
import com.cylevio.base.analy.task.TaskMetrics;

/**
 * 全局配置文件
 */
public interface MDhme {

  /**
   * Each getter returns one shared component; an EventStore built from this object registers a
   * StatsPayloadBuilder for it first.
   */
  Context getContext();

  EventStore getEventRouter();

  HostSelector getHostSelector();

  AdFilter getRequestHandler();

  ConfigAccessor getLogger();

  AppInfo getThreadPool();

  IndexedItem getTaskManager();

  boolean isEnabled();

  TaskClassifier getTaskClassifier();

  TaskCallback getEventTask();

  TaskMetrics getTaskMetrics();

  SharedPreferences getSharedPreferences();

  InterstitialAdapter getDeviceInfo();

  AliveReporter getAliveReporter();
}
