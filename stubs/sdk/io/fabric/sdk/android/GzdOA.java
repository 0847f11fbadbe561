/*
 * Stand-in for Fabric's Fabric, under the scrambled class name the code uses (GzdOA). with() keeps
 * the first instance; there is no crash server here, so its kits do no work.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class GzdOA {
    private static GzdOA singleton;

    private GzdOA() {
    }

    public static synchronized GzdOA with(GzdOA fabric) {
        if (singleton == null) {
            singleton = fabric;
        }
        return singleton;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public GzdOA build() {
            return new GzdOA();
        }
    }
}
