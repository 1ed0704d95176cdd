package com.google.android.exoplayer2;

/** ExoPlayer 2.4 stand-in (see README.md): a source that could not be read. */
public class ExoPlaybackException extends Exception {

    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
