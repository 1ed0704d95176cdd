package com.google.android.exoplayer2.extractor;

/** ExoPlayer 2.4 stand-in: see README.md. */
public interface ExtractorsFactory {
}
