package com.google.android.exoplayer2.source;

import java.io.IOException;

/** ExoPlayer 2.4 stand-in (see README.md): a source that the player reads once. */
public interface MediaSource {

    void load() throws IOException;
}
