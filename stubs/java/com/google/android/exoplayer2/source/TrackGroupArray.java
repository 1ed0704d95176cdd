package com.google.android.exoplayer2.source;

/** ExoPlayer 2.4 stand-in: see README.md. */
public class TrackGroupArray {
}
