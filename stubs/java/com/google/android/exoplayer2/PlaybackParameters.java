package com.google.android.exoplayer2;

/** ExoPlayer 2.4 stand-in: see README.md. */
public class PlaybackParameters {
}
