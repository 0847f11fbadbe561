/*
 * Stand-in for Google Play services' AppMeasurement (Firebase Analytics' engine), under the
 * scrambled names the code calls: zza(Context, Bundle) makes one, zza(boolean) turns collection on
 * or off. Nothing is measured or sent here.
 */
package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;

public class AppMeasurement {
    private boolean collectionEnabled;

    private AppMeasurement(boolean collectionEnabled) {
        this.collectionEnabled = collectionEnabled;
    }

    public static AppMeasurement zza(Context context, Bundle options) {
        return new AppMeasurement(options.getBoolean("dataCollectionDefaultEnabled", true));
    }

    public void zza(boolean enabled) {
        collectionEnabled = enabled;
    }
}
