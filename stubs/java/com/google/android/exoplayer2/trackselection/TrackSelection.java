package com.google.android.exoplayer2.trackselection;

/** ExoPlayer 2.4 stand-in: see README.md. */
public interface TrackSelection {

    interface Factory {
    }
}
