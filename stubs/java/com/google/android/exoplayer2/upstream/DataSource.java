package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** ExoPlayer 2.4 stand-in (see README.md): opens a Uri for reading. */
public interface DataSource {

    interface Factory {

        DataSource createDataSource();
    }

    InputStream open(Uri uri) throws IOException;
}
