/*
 * Plays audio files from the app's assets through one MediaPlayer owned by a lazily created
 * singleton. playMusicByAssents loads and starts a track, and the pause, continue and stop methods
 * then act on that same player.
 */
package com.calnovex.baselibs.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放后台音乐，可以根据自己需求修改
 */

public class BackgroundPlayer {
    private static BackgroundPlayer backgroundPlayer;
    private MediaPlayer mediaPlayer;

    BackgroundPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    public static BackgroundPlayer getInstance() {
        if (backgroundPlayer == null) {
            synchronized (BackgroundPlayer.class) {
                if (backgroundPlayer == null) {
                    backgroundPlayer = new BackgroundPlayer();
                }
            }
        }
        return backgroundPlayer;
    }

    public void playMusicByAssents(Context context, String assentsName) {
        try {
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(assentsName);
            // reset returns the player to its idle state, which setDataSource requires, so a new
            // track can be loaded over a playing, paused or stopped one.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // prepare blocks the calling thread until the asset is ready to play.
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (IOException e) {
            // An IOException from openFd, setDataSource or prepare is printed and swallowed, so
            // the caller gets no sign that playback did not start.
            e.printStackTrace();
        }
    }

    public void pausedPlay() {
        mediaPlayer.pause();
    }

    public void continuePlay() {
        mediaPlayer.start();
    }

    public void stopPlay() {
        // After stop, the track has to be loaded again through playMusicByAssents before
        // continuePlay can start it.
        mediaPlayer.stop();
    }
}
