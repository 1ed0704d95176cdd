package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/** ExoPlayer 2.4 stand-in (see README.md): opens URLs with the given user agent. */
public class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    /**
     * Ignores context and meter, so only java.net.URL schemes open, whereas ExoPlayer also reads
     * asset and content URIs.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            @Override
            public InputStream open(Uri uri) throws IOException {
                URLConnection connection = new URL(uri.toString()).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                return connection.getInputStream();
            }
        };
    }
}
