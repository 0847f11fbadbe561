/*
 * Starts crash reporting by probing the classpath. Fabric with Crashlytics is set up when its
 * class is present. FallbackReporter is started when neither Fabric nor Firebase Crashlytics is
 * found, or when Fabric setup throws.
 */
package unnamed;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.cylevio.base.tools.LogUtils;

import io.fabric.sdk.android.Kit;

public class CrashReportInitializer implements ViewMarker {

    public static boolean isFirebaseAvailable() {
        try {
            // Class.forName loads and initializes the class; catching Throwable also turns linkage
            // errors into false.
            Class.forName("com.google.firebase.crashlytics.FirebaseCrashlytics");
            return true;
        } catch (Throwable thr) {
            return false;
        }
    }

    public static boolean isFabricAvailable() {
        try {
            Class.forName("io.fabric.sdk.android.GzdOA");
            return true;
        } catch (Throwable thr) {
            return false;
        }
    }

    public static synchronized CrashReportInitializer getInstance() {
        // Builds a new object on each call, so no instance is shared between callers.
        return new CrashReportInitializer();
    }

    public void initialize(Context context) {
        try {
            if (isFabricAvailable()) {
                io.fabric.sdk.android.GzdOA.Builder builder = new io.fabric.sdk.android.GzdOA.Builder(context);
                builder.kits(new Kit[]{new Crashlytics()});
                // Fabric's debug output follows the app's log switch.
                builder.debuggable(LogUtils.isEnabled());
                io.fabric.sdk.android.GzdOA.with(builder.build());
            } else if (!isFirebaseAvailable()) {
                // neither Fabric nor Firebase Crashlytics is on the classpath
                FallbackReporter.getInstance().initialize(context);
            }
        } catch (Throwable thr) {
            // Any failure during Fabric setup, including a missing-class error, falls back to
            // FallbackReporter.
            thr.printStackTrace();
            FallbackReporter.getInstance().initialize(context);
        }
    }

}
