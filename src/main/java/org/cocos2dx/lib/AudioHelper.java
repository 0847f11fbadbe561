/*
 * Plays short sound effects and one background music track from the app's assets by forwarding
 * static calls to one shared instance that owns an AudioSound and an AudioMusic. getInstance
 * creates that instance, and init then builds each component once from the activity. Each
 * forwarding method returns early, or returns a default, when its component is absent. The
 * lifecycle methods pause or resume both components, and release and onDestroy free them and null
 * the references.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class AudioHelper {
    private static final String LOG_TAG = "Cocos2dx";
    /**
     * Created lazily by getInstance; the forwarding methods dereference it without a null check,
     * so getInstance must run before any of them.
     */
    private static AudioHelper s_instance = null;

    private AudioSound  m_sound = null;
    private AudioMusic  m_music = null;

    private AudioHelper() {
    }

    /**
     * Building the component only when it is absent means a repeated init keeps the existing pool
     * and its loaded sounds.
     */
    private void initSound(Cocos2dxActivity activity) {
        if (m_sound != null) {
            return;
        }

        m_sound = new AudioSound(activity);
    }

    private void initMusic(Cocos2dxActivity activity) {
        if (m_music != null) {
            return;
        }

        m_music = new AudioMusic(activity);
    }

    /**
     * Once release or onDestroy has nulled the components, calling init again builds fresh ones.
     */
    public void init(Cocos2dxActivity activity) {
        initSound(activity);
        initMusic(activity);
    }

    static void logDebug(String msg) {
        Log.d(LOG_TAG, msg);
    }

    public static AudioHelper getInstance() {
        if (s_instance == null) {
            s_instance = new AudioHelper();
        }

        return s_instance;
    }

    public static void loadSound(String name, int priority) {
        if (s_instance.m_sound == null) {
            return;
        }

        s_instance.m_sound.load(name, priority);
    }

    public static void loadSoundListStr(String nameList)
    {
        if (s_instance.m_sound == null) {
            return;
        }

        s_instance.m_sound.loadListStr(nameList);
    }

    public static void loadMusic(String name) {
        if (s_instance.m_music == null) {
            return;
        }

        s_instance.m_music.load(name);
    }

    /**
     * With no sound component nothing is pending, so the answer is true and a caller polling for
     * completion does not wait forever.
     */
    public static boolean isAllSoundLoadFinish() {
        if (s_instance.m_sound == null) {
            return true;
        }

        return s_instance.m_sound.isLoadFinish();
    }

    /**
     * The volume argument is passed as AudioSound.play's rate parameter, where it is divided by
     * 100; returns 0 when there is no sound component or nothing played.
     */
    public static int playSound(String name, int priority, int loop, int volume) {
        if (s_instance.m_sound == null) {
            return 0;
        }

        return s_instance.m_sound.play(name, priority, loop, volume);
    }

    public static void playMusic(String name) {
        if (s_instance.m_music == null) {
            return;
        }

        s_instance.m_music.play(name);
    }

    public static void pauseSound(int soundID) {
        if (s_instance.m_sound == null) {
            return;
        }

        s_instance.m_sound.pause(soundID);
    }

    public static void pauseAllSound() {
        if (s_instance.m_sound == null) {
            return;
        }

        s_instance.m_sound.autoPause();
    }

    public static void pauseMusic() {
        if (s_instance.m_music == null) {
            return;
        }

        s_instance.m_music.pause();
    }

    public static void resumeSound(int soundID) {
        if (s_instance.m_sound == null) {
            return;
        }

        s_instance.m_sound.resume(soundID);
    }

    public static void resumeAllSound() {
        if (s_instance.m_sound == null) {
            return;
        }

        s_instance.m_sound.autoResume();
    }

    public static void resumeMusic() {
        if (s_instance.m_music == null) {
            return;
        }

        s_instance.m_music.resume();
    }

    public static void stopSound(int soundID) {
        if (s_instance.m_sound == null) {
            return;
        }

        s_instance.m_sound.stop(soundID);
    }

    public static void stopMusic() {
        if (s_instance.m_music == null) {
            return;
        }

        s_instance.m_music.stop();
    }

    /**
     * Unlike the other static methods this tolerates a missing instance and swallows any
     * exception, so nothing from the audio components reaches the lifecycle caller.
     */
    public static void onEnterBackground() {
        try {
            if (s_instance != null) {
                if (s_instance.m_sound != null) {
                    s_instance.m_sound.autoPause();
                }
                if (s_instance.m_music != null) {
                    s_instance.m_music.pause();
                }
            }
        }
        catch (Exception e) {
        }
    }

    public static void onEnterForeground() {
        try {
            if (s_instance != null) {
                if (s_instance.m_sound != null) {
                    s_instance.m_sound.autoResume();
                }
                if (s_instance.m_music != null) {
                    s_instance.m_music.resume();
                }
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Nulling each component after freeing it makes later forwarding calls return early; onDestroy
     * below does the same but calls each component's onDestroy instead of release.
     */
    public static void release() {
        if (s_instance.m_sound != null) {
            s_instance.m_sound.release();
            s_instance.m_sound = null;
        }

        if (s_instance.m_music != null) {
            s_instance.m_music.release();
            s_instance.m_music = null;
        }
    }

    public static void onDestroy() {
        if (s_instance.m_sound != null) {
            s_instance.m_sound.onDestroy();
            s_instance.m_sound = null;
        }

        if (s_instance.m_music != null) {
            s_instance.m_music.onDestroy();
            s_instance.m_music = null;
        }
    }
}
