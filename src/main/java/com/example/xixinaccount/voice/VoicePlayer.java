/*
 * Plays one voice file at a time: play first releases any earlier player, and if loading the file
 * fails the new player is released at once, leaving player null.
 */
package com.example.xixinaccount.voice;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a recorded voice note.
 */
public class VoicePlayer {
    private MediaPlayer player;

    public void play(String path, MediaPlayer.OnCompletionListener onDone) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(onDone);
            player.prepare();
            player.start();
        } catch (IOException e) {
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
