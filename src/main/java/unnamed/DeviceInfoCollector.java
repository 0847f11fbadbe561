/*
 * Reports each event it is handed to Firebase Analytics by the event's name, whether it comes
 * through addListener or removeListener. The analytics instance is created on first use. Any
 * exception is printed and the event dropped.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class DeviceInfoCollector implements ListenerRegistrar {

    private FirebaseAnalytics analytics;
    private Context context;

    DeviceInfoCollector(Context context) {
        this.context = context;
    }

    private void logEvent(Event event) {
        try {
            if (analytics == null) {
                // Class.forName throws when Firebase Analytics is not on the classpath, which
                // lands in the catch below.
                Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
                analytics = FirebaseAnalytics.getInstance(context);
            }
            analytics.wuMxW(event.getEventName(), null);
        }catch (Exception e) {
          e.printStackTrace();
        }
    }
    @Override
    public void removeListener(Event event) {
       logEvent(event);
    }

    @Override
    public void addListener(Event event) {
       logEvent(event);
    }
}
