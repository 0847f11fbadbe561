/*
 * Empty marker interface carrying the KeepForSdk annotation from Google Play services.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface KeepMarker {
}
