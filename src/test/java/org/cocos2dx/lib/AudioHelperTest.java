/*
 * Calls AudioHelper's static sound and music methods as the engine would and checks the results.
 * Sound calls are checked by their return values. Music calls are checked through every
 * MediaPlayer that Robolectric creates. It checks that repeating the same tune reuses the player
 * and that pause, resume and stop change its state. It also checks that the tune plays again after
 * a stop and after a preload.
 */
package org.cocos2dx.lib;

import android.media.MediaPlayer;

import org.cocos2dx.cpp.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioHelperTest {

    @Test
    public void playsSoundsAndMusicFromAssetsAsTheEngineCallsThem() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every player created from here on is collected, so the test can see how many players the
        // music calls made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Launcher.start();

        AudioHelper.loadSound("click.wav", 1);
        Launcher.settle(100);
        assertTrue(AudioHelper.isAllSoundLoadFinish());
        // playSound returns a nonzero value for a loaded sound and 0 for a name that was never
        // loaded.
        assertNotEquals(0, AudioHelper.playSound("click.wav", 0, 0, 100));
        assertEquals(0, AudioHelper.playSound("missing.wav", 0, 0, 100));

        AudioHelper.playMusic("bgm.wav");
        // A separate String with the same text still does not create a second player, so the
        // current tune is compared by content.
        AudioHelper.playMusic(new String("bgm.wav"));
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        AudioHelper.pauseMusic();
        assertFalse(players.get(0).isPlaying());
        AudioHelper.resumeMusic();
        assertTrue(players.get(0).isPlaying());
        AudioHelper.stopMusic();
        // After stop, the player's shadow is in the STOPPED state.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(players.get(0)).getState());

        // The same tune plays again after a stop, and after a preload.
        AudioHelper.playMusic("bgm.wav");
        // The newest player is checked, because replaying after a stop may create a new one.
        assertTrue(players.get(players.size() - 1).isPlaying());
        AudioHelper.stopMusic();
        // Preloading the tune must not prevent playMusic from starting it.
        AudioHelper.loadMusic("bgm.wav");
        AudioHelper.playMusic("bgm.wav");
        assertTrue(players.get(players.size() - 1).isPlaying());
    }
}
