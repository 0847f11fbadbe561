/*
 * Lifecycle contract for showing an ad: load on its own, load into a container at a position, load
 * from a given ad object, then show and close.
 */
package com.cylevio.core.ads;

import android.view.ViewGroup;

import unnamed.AdBase;

public interface AdDisplay<WP extends AdBase>
{
    public void load();

    public void loadInto(ViewGroup viewGroup, int position);

    public void loadWith(WP ad);

    public void show();

    public void close();
}
