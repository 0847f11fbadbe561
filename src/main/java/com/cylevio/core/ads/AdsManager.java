/*
 * Process-wide entry point for ads. initialize builds the single instance from the application
 * context, sets up ad storage paths and the show/click recorder, and createAdRequest hands out
 * slots tied to this manager.
 */
package com.cylevio.core.ads;

import android.content.Context;

import unnamed.AdSlot;

public class AdsManager  {
    public static AdsManager instance;
    private Context context;
    /**
     * No setter exists here, so isEnabled returns true.
     */
    private boolean enabled=true;
    private AdRecorder adRecorder;
    private AdsManager(Context context){
        this.context=context.getApplicationContext();
        AdStoragePaths.init(context);
        adRecorder=AdRecorder.getInstance(this.context);
    }
    /**
     * Only the first call's context is used, and getInstance returns null until this has run.
     */
    public static AdsManager initialize(Context context){
       return createInstance(context);
    }
    public static synchronized AdsManager getInstance(){
       return  instance;
    }
    private synchronized static AdsManager createInstance(Context context){
        if(instance==null) {
            instance=new AdsManager(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnabled() {
        return enabled;
    }
    public AdRecorder getAdRecorder(){
        return adRecorder;
    }
    public AdSlot createAdRequest() {
        return new  AdSlot(AdsManager.this);
    }
}
