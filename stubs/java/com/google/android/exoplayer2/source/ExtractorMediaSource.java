package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;

/** ExoPlayer 2.4 stand-in (see README.md): reads its Uri through a DataSource. */
public class ExtractorMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    /**
     * Ignores extractors factory, handler and listener, which ExoPlayer uses to parse media and
     * report events.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
            Handler eventHandler, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void load() throws IOException {
        try (InputStream in = dataSourceFactory.createDataSource().open(uri)) {
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) { }
        }
    }
}
