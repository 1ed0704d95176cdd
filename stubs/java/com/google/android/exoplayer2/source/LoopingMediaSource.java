package com.google.android.exoplayer2.source;

import java.io.IOException;

/** ExoPlayer 2.4 stand-in (see README.md): hands on to the source it wraps. */
public class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public void load() throws IOException {
        childSource.load();
    }
}
