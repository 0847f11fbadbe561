/*
 * Stand-in for the device's sound decoder: Robolectric's SoundPool loads only paths and
 * resources, so this shadow also loads a sound from a file descriptor (as AudioSound does from
 * the assets) and reports the load complete on the main looper, as the device would.
 */
package org.cocos2dx.cpp;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;

@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool {
    @RealObject
    private SoundPool pool;
    private SoundPool.OnLoadCompleteListener loadListener;
    private int lastSampleId;

    @Override
    @Implementation
    protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
        super.setOnLoadCompleteListener(listener);
        loadListener = listener;
    }

    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority) {
        int sampleId = ++lastSampleId;
        if (loadListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> loadListener.onLoadComplete(pool, sampleId, 0));
        }
        return sampleId;
    }
}
