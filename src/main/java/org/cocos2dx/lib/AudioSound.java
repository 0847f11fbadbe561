/*
 * Loads short sound effects from the app's assets into one SoundPool and plays them by name. load
 * queues an asset and records a SoundInfo with soundId -1 under both its name and the sample ID
 * the pool returned. onLoadComplete then copies the sample ID into that info, which marks it
 * ready. play may briefly wait on the info's monitor for that callback, and isLoadFinish reports
 * whether any entry is still pending.
 */
package org.cocos2dx.lib;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class AudioSound implements SoundPool.OnLoadCompleteListener {
    private SoundPool   m_soundPool = null;
    private Cocos2dxActivity m_activity = null;
    /**
     * Maps an asset name to its SoundInfo, so repeat loads and plays reuse the queued sample
     * instead of reading the asset again.
     */
    private HashMap<String, SoundInfo> m_soundInfos = new HashMap<String, SoundInfo>();
    /**
     * Keyed by the sample ID that SoundPool.load returned; onLoadComplete looks up the finished
     * sample here, and isLoadFinish scans every entry.
     */
    private SparseArray<SoundInfo> m_soundIdList = new SparseArray<SoundInfo>();
    /**
     * True only while loadListStr is iterating, so isLoadFinish reports unfinished even before the
     * list's entries are registered.
     */
    private boolean m_isThreadLoading = false;

    class SoundInfo {
        public int priority;
        public int soundId;
        public boolean isWaiting;

        /**
         * load passes -1 as the id, meaning not yet loaded; onLoadComplete later overwrites it
         * with the real sample ID.
         */
        public SoundInfo(int id, int priority) {
            this.soundId = id;
            this.priority = priority;
            this.isWaiting = false;
        }
    }

    public static void logDebug(String msg) {
        Log.d("Cocos2dx", msg);
    }

    public AudioSound(Cocos2dxActivity activity) {
        try {
            m_activity = activity;

            int maxStreams = 30;

            // Fewer streams on the Samsung GT-I9100
            if (Build.MODEL.contains("GT-I9100")) {
                maxStreams = 5;
            }

            m_soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
            m_soundPool.setOnLoadCompleteListener(this);
        }
        catch (Exception e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            logDebug(writer.toString());
        }
    }

    public void autoPause() {
        if (m_soundPool != null) {
            m_soundPool.autoPause();
        }
    }

    public void autoResume() {
        if (m_soundPool != null) {
            m_soundPool.autoResume();
        }
    }

    /**
     * Example: after two loads where only one completion callback has arrived, one entry still
     * holds -1 and the result is false.
     */
    public boolean isLoadFinish() {
        if (m_isThreadLoading) {
            return false;
        }

        for (int i = 0; i < m_soundIdList.size(); i++) {
            SoundInfo info = m_soundIdList.valueAt(i);

            if (info.soundId == -1) {
                return false;
            }
        }

        return true;
    }

    public SoundInfo load(String name, int priority) {
        if (m_soundPool == null) {
            return null;
        }

        // An already registered name returns its existing info even while it is still loading, so
        // each asset is queued at most once.
        SoundInfo info = m_soundInfos.get(name);

        if (info != null) {
            return info;
        }

        try {
            AssetFileDescriptor fd = m_activity.getAssets().openFd("assets/Sounds/" + name);
            if (fd != null) {
                info = new SoundInfo(-1, priority);
                m_soundInfos.put(name, info);
                int soundID = m_soundPool.load(fd, priority);
                m_soundIdList.put(soundID, info);
                return info;
            }
            else {
                logDebug("sound not found: " + name);
            }
        }
        catch (Exception e) {
            logDebug("error: " + e.getMessage());
        }

        return null;
    }

    public void loadListStr(String nameList) {
        m_isThreadLoading = true;
        // Names are split on commas without trimming: "a.ogg,b.ogg" queues two assets at priority
        // 0, while " b.ogg" would be looked up with its leading space.
        String[] names = nameList.split(",");
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            load(name, 0);
        }

        m_isThreadLoading = false;
    }

    public void onDestroy() {
        release();
        m_activity = null;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        try {
            SoundInfo info = m_soundIdList.get(sampleId);
            if (info != null) {
                // Storing the sample ID marks the entry ready for play and for isLoadFinish.
                info.soundId = sampleId;

                // This wakes a play call blocked on the same info; without the notify it would
                // sleep out its whole timeout.
                if (info.isWaiting) {
                    info.isWaiting = false;
                    synchronized (info) {
                        info.notify();
                    }
                }
            }
        }
        catch (Exception e) {
            logDebug("error: " + e.getMessage());
        }
    }

    public void pause(int soundID) {
        if (m_soundPool != null) {
            m_soundPool.pause(soundID);
        }
    }

    public int play(String name, int priority, int loop, int rate) {
        if (m_soundPool == null) {
            return 0;
        }

        try {
            SoundInfo info = m_soundInfos.get(name);

            if (info == null) {
                info = load(name, priority);
            }

            if (info != null) {
                // isWaiting tells onLoadComplete to notify; if the sample is still unloaded when
                // the wait ends, the check below fails and the method returns 0.
                if (info.soundId == -1) {
                    info.isWaiting = true;

                    // waiting for load complete
                    synchronized (info) {
                        // wait 200ms
                        info.wait(200L);
                    }
                }

                if (info.soundId != -1) {
                    // A priority of 0 falls back to the one stored at load time; rate is a
                    // percentage applied to both channel volumes, e.g. 50 gives 0.5f left and
                    // right, at playback speed 1.0f.
                    int pri = priority == 0 ? info.priority : priority;
                    float rateFloat = (float)rate / 100.0f;
                    return m_soundPool.play(info.soundId, rateFloat, rateFloat, pri, loop, 1.0f);
                }
            }
        }
        catch (Exception e) {
            logDebug("error: " + e.getMessage());
        }

        return 0;
    }

    /**
     * The pool and both maps are nulled, so this instance cannot load or play again; AudioHelper
     * drops its reference after calling this.
     */
    public void release() {
        if (m_soundPool != null) {
            m_soundPool.release();
            m_soundPool = null;
        }

        if (m_soundInfos != null) {
            m_soundInfos.clear();
            m_soundInfos = null;
        }

        if (m_soundIdList != null) {
            m_soundIdList.clear();
            m_soundIdList = null;
        }
    }

    public void resume(int soundID) {
        if (m_soundPool != null) {
            m_soundPool.resume(soundID);
        }
    }

    public void stop(int soundID) {
        if (m_soundPool != null) {
            m_soundPool.stop(soundID);
        }
    }
}
