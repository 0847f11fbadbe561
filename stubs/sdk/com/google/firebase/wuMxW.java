/*
 * Stand-in for Firebase's data-collection-default change event, under the scrambled names the code
 * uses (class and field wuMxW: the new default).
 */
package com.google.firebase;

public final class wuMxW {
    public final boolean wuMxW;

    public wuMxW(boolean enabled) {
        this.wuMxW = enabled;
    }
}
