/*
 * Plays one audio file at a time through a reused MediaPlayer and deletes that file once playback
 * ends, fails or is stopped. play stores the path and, when STOPPED, prepares asynchronously;
 * onPrepared moves to PLAYING and starts, and completion or error goes through finish, which
 * releases the player and calls onComplete. setListener must come before play, since preparation
 * reports the session id to the listener. Volume and stream type are read only while preparing.
 */
package com.draratro.csx.sagent.client.ooy_manager.tts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TtsPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private static enum PlayerState {
        STOPPED, PREPARING, PLAYING;
    }

    private MediaPlayer mPlayer;
    private final Logger LOGGER = LoggerFactory.getLogger(TtsPlayer.class.getSimpleName());
    private String songPath;
    private float volume = 0.5f;
    private PlayerState state = PlayerState.STOPPED;
    private Boolean prepareOnly;
    private int streamType = AudioManager.STREAM_MUSIC;
    private TtsPlaybackListener listener;

    @SuppressLint("NewApi")
    private void prepare(Context context, boolean forced) {
        prepareOnly = forced;
        state = PlayerState.STOPPED;
        // Any exception here ends in finish, so the listener still receives onComplete and the
        // file is deleted even though nothing played.
        try {
            initPlayer();
            mPlayer.setAudioStreamType(streamType);
            Uri uri = Uri.parse(songPath);
            mPlayer.setDataSource(context.getApplicationContext(), uri);
            mPlayer.setVolume(volume, volume);
            listener.getSessionId(mPlayer.getAudioSessionId());
            state = PlayerState.PREPARING;
            mPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            LOGGER.error("playNextSong() IllegalStateException");
            finish();
        } catch (IllegalArgumentException e) {
            LOGGER.error("playNextSong() IllegalArgumentException");
            finish();
        } catch (SecurityException e) {
            LOGGER.error("playNextSong() SecurityException");
            finish();
        } catch (IOException e) {
            LOGGER.error("playNextSong() IOException");
            finish();
        }

    }

    /**
     * Registers this object as listener only when creating the player; later calls reset the same
     * instance to idle so a new data source can be set.
     */
    private void initPlayer() {
        if (null == mPlayer) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setLooping(false);
        } else {
            mPlayer.reset();
        }
    }

    @SuppressLint("NewApi")
    private void startMediaPlayer() {
        if (!mPlayer.isPlaying()) {
            listener.onStart();
            try {
                mPlayer.seekTo(0);
                mPlayer.start();
            } catch (IllegalStateException e) {
                LOGGER.error("configAndStartMediaPlayer() IllegalStateException");
                finish();
            }
        }
    }

    private void stopIfPlaying() {
        stopPlayer(false);
    }

    private void deleteSongFile() {
        if (null != songPath) {
            File file = new File(songPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void playIfStopped(Context context) {
        if (state == PlayerState.STOPPED) {
            prepare(context, false);
        }
    }

    /**
     * Shared end path for completion, errors and failed preparation; it is the only place that
     * calls onComplete.
     */
    private void finish() {
        state = PlayerState.STOPPED;
        releasePlayer(true);
        listener.onComplete();
    }

    /**
     * Acts only while PLAYING unless forced, so stop() also cancels a PREPARING or idle player. It
     * does not call onComplete, unlike finish.
     */
    private void stopPlayer(boolean forced) {
        if ((state == PlayerState.PLAYING) || forced) {
            state = PlayerState.STOPPED;
            releasePlayer(true);
        }
    }

    @SuppressLint("NewApi")
    private void releasePlayer(boolean ifCreated) {
        deleteSongFile();
        if (ifCreated && null != mPlayer) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void play(Context context, final String path) {
        // A null or empty path does nothing but overwrite songPath. While PREPARING, the new path
        // is not prepared and songPath keeps naming the file being prepared.
        if ((path != null) && (path.length() > 0)) {
            // If the previous file is still PLAYING, it is stopped and deleted before songPath
            // takes the new path.
            stopIfPlaying();
            if (state == PlayerState.STOPPED) {
                songPath = path;
            }
            playIfStopped(context);
        } else {
            songPath = path;
        }
    }

    public void setStreamType(final TTSStreamType type) {
        Preconditions.checkNotNull(type);
        // MEDIA falls back to the music stream; a null type throws NullPointerException from
        // checkNotNull.
        streamType = AudioManager.STREAM_MUSIC;
        if (TTSStreamType.ALARM.equals(type)) {
            streamType = AudioManager.STREAM_ALARM;
        }
    }

    public void setListener(TtsPlaybackListener ttsListener) {
        listener = ttsListener;
    }

    public void stop() {
        stopPlayer(true);
    }

    public boolean setVolume(float volume) {
        // Accepts 0.0 to 1.0 inclusive; 1.5 returns false and keeps the old value. The value
        // applies at the next prepare, not to a file already playing.
        if ((volume < 0.0f) || (volume > 1.0f)) {
            return false;
        }
        this.volume = volume;
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int arg1, int arg2) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and finish runs once.
        finish();
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // In prepare-only mode the state returns to STOPPED and playback does not start.
        if (prepareOnly) {
            state = PlayerState.STOPPED;
        } else {
            state = PlayerState.PLAYING;
        }
        if (!prepareOnly) {
            startMediaPlayer();
        }
    }
}
