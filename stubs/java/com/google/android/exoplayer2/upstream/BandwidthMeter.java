package com.google.android.exoplayer2.upstream;

/** ExoPlayer 2.4 stand-in: see README.md. */
public interface BandwidthMeter {
}
