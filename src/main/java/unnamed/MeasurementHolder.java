/*
 * Creates, at most once per process, the wrapper around AppMeasurement that getInstance returns as
 * a Marker, using double-checked locking on the volatile instance field. When app.nYjfG() is true,
 * it also subscribes to com.google.firebase.wuMxW events and puts the app's default
 * data-collection setting into the bundle. Each such event passes its boolean to the held
 * measurement's zza under the class lock.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.FirebaseApp;

import java.util.concurrent.ConcurrentHashMap;

public class MeasurementHolder implements Marker {
    private static volatile Marker instance;
    @VisibleForTesting
    private final AppMeasurement measurement;

    private MeasurementHolder(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.measurement = appMeasurement;
        new ConcurrentHashMap();
    }

    @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK"})
    @KeepForSdk
    public static Marker getInstance(FirebaseApp app, Context context, ComponentProvider provider) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(provider);
        // The application context must exist, not just the context passed in.
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (MeasurementHolder.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (app.nYjfG()) {
                        // Runnable::run delivers each event on the thread that publishes it, with
                        // no executor hop.
                        provider.subscribe(com.google.firebase.wuMxW.class, Runnable::run, event -> {
                            boolean enabled = ((com.google.firebase.wuMxW) event.getPayload()).wuMxW;
                            synchronized (MeasurementHolder.class) {
                                ((MeasurementHolder) instance).measurement.zza(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
                    }
                    // The bundle stays empty unless the branch above ran.
                    instance = new MeasurementHolder(AppMeasurement.zza(context, bundle));
                }
            }
        }
        return instance;
    }
}
