package com.velnotra.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import java.lang.reflect.Field;

import jp.live2d.utils.android.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The background music player as the screens use it: a stop, then the next screen's play. */
@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    private static final String MUSIC = "bgm/bgm_asuna02.ogg";

    @Test
    public void aNewPlayIsNeitherStoppedNorFadedByTheStopBeforeIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FileManager.init(app);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        SoundPlayer player = new SoundPlayer();

        // stopped while it still prepares, then the next screen's music with its own listener
        player.soundPlay(app, MUSIC, 1.0f);
        player.soundStop(false);
        shadowOf(Looper.getMainLooper()).idle();
        player.soundPlay(app, MUSIC, 1.0f, mp -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isSoundPlay());

        // faded out, and the next music starts before the fade ends
        player.soundStop(true);
        Thread.sleep(100);
        player.soundPlay(app, MUSIC, 1.0f);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(700);
        Field field = SoundPlayer.class.getDeclaredField("m_MPSound");
        field.setAccessible(true);
        assertEquals(1.0f, shadowOf((MediaPlayer) field.get(player)).getLeftVolume(), 0.0f);
        assertTrue(player.isSoundPlay());
    }
}
