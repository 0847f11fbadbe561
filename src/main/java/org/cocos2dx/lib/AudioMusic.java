/*
 * Plays one looping background track from the app's assets through a single MediaPlayer, with
 * m_name recording which file it was loaded from. play loads on demand and replaces any earlier
 * player, while pause, resume and stop act on whichever player is current.
 */
package org.cocos2dx.lib;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioMusic {
    private MediaPlayer m_mediaPlayer = null;
    private String m_name = null;
    private Cocos2dxActivity m_activity = null;

    public AudioMusic(Cocos2dxActivity activity) {
        m_activity = activity;
    }

    /**
     * A player left from an earlier load is released before the new one is created.
     */
    public void load(String name) {
        try {
            // The path is "assets/Sounds/" plus the name; a missing asset throws, and the catch
            // below logs it as not found without touching the current player.
            AssetFileDescriptor fd = m_activity.getAssets().openFd("assets/Sounds/" + name);
            if (fd != null) {
                m_name = name;
                if (m_mediaPlayer != null) {
                    m_mediaPlayer.release();
                    m_mediaPlayer = null;
                }
                m_mediaPlayer = new MediaPlayer();
                m_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                m_mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // The descriptor is closed once setDataSource has its offset and length, and
                // prepare then blocks until the player is ready to start.
                fd.close();
                m_mediaPlayer.prepare();
            }
            else {
                AudioHelper.logDebug("music not found: " + name);
            }
        }
        catch (Exception e) {
            e.printStackTrace();

            AudioHelper.logDebug("music not found: " + name);
        }
    }

    public void onDestroy() {
        if (m_mediaPlayer != null) {
            m_mediaPlayer.release();
            m_mediaPlayer = null;
        }

        m_activity = null;
    }

    public void pause() {
        if (m_mediaPlayer != null) {
            m_mediaPlayer.pause();
        }
    }

    public void play(String name) {
        try {
            // Asking for the track that is already playing does nothing, so it does not restart; a
            // paused or stopped player with the same name is rebuilt from scratch.
            if (name.equals(m_name) && m_mediaPlayer != null && m_mediaPlayer.isPlaying()) {
                return;
            }

            if (m_mediaPlayer != null) {
                m_mediaPlayer.release();
                m_mediaPlayer = null;
                m_name = null;
            }

            load(name);

            // load leaves m_mediaPlayer null when it fails, so this guard skips starting; looping
            // is set so the track repeats until paused or stopped.
            if (m_mediaPlayer != null) {
                m_mediaPlayer.start();
                m_mediaPlayer.setLooping(true);
            }
        }
        catch (Exception e) {
            e.printStackTrace();

            AudioHelper.logDebug("play fail: " + name);
        }
    }

    public void release() {
        if (m_mediaPlayer != null) {
            m_mediaPlayer.release();
        }
    }

    public void resume() {
        if (m_mediaPlayer != null) {
            m_mediaPlayer.start();
        }
    }

    public void stop() {
        if (m_mediaPlayer != null) {
            m_mediaPlayer.stop();
        }
    }
}
