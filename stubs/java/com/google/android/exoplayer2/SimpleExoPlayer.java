/*
 * Every report runs through a main-looper Handler, so state changes only when that looper runs;
 * stop and release change it at once.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * ExoPlayer 2.4 stand-in (see README.md); a player renders, so it is not rebuilt. prepare reports
 * STATE_BUFFERING, reads the source on a background thread, then reports STATE_READY, or
 * onPlayerError when the read fails. Listeners are called on the main thread.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(final MediaSource mediaSource) {
        report(STATE_BUFFERING, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaSource.load();
                    report(STATE_READY, null);
                } catch (IOException e) {
                    report(STATE_IDLE, new ExoPlaybackException(e));
                }
            }
        }).start();
    }

    private void report(final int state, final ExoPlaybackException error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                playbackState = state;
                for (EventListener listener : listeners) {
                    if (error != null) {
                        listener.onPlayerError(error);
                    } else {
                        listener.onPlayerStateChanged(playWhenReady, state);
                    }
                }
            }
        });
    }

    /**
     * Unlike ExoPlayer, this tells no listener of the change, and neither does stop.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void stop() {
        playbackState = STATE_IDLE;
    }

    public void release() {
        stop();
        listeners.clear();
    }
}
