/*
 * Passes events to AdEventListener instances. A listener gets a message only when its
 * onAdError(source, event) returns true for that message. The constructor registers
 * StatsPayloadBuilder first and then takes over any listeners queued in pendingListeners.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 传递执行请求信息
 */
public class EventStore {

  List<AdEventListener> listeners = new ArrayList<>();

  /**
   * Static queue for listeners added before a store exists; the next store to be built empties it
   * into its own list.
   */
  static List<AdEventListener> pendingListeners = new ArrayList<>();

  public EventStore(AnalyContext dhme) {
    addListener(new StatsPayloadBuilder(dhme));
    listeners.addAll(pendingListeners);
    pendingListeners.clear();
  }

  public void dispatchSend(EventBuilder message){
    int source = message.getSource();
    String event = message.getEventName();
    for (AdEventListener listener : listeners) {
      if (listener.onAdError(source,event)){
        listener.onAdStart(message);
      }
    }
  }

  public void addListener(AdEventListener listener){
    // Null listeners and listeners already in the list (by equals) are ignored.
    if (listener==null || listeners.contains(listener))return;
    listeners.add(listener);
  }

  public void dispatchReceive(EventBuilder message){
    int source = message.getSource();
    String event = message.getEventName();
    for (AdEventListener listener : listeners) {
      if (listener.onAdError(source,event)){
        listener.onAdEnd(message);
      }
    }
  }

  public void dispatchEvent(TaskRecord record){
    JSONObject json = record.getJson();
    if (json == null)return;
    int src = json.optInt("src",0);
    String event = json.optString("event","");
    // Records whose JSON has no nonzero src or no event are dropped before any listener sees them.
    if (src==0||TextUtils.isEmpty(event))return;
    for (AdEventListener listener : listeners) {
      if (listener.onAdError(src,event)){
        listener.onRequestResult(record,json);
      }
    }
  }

}
