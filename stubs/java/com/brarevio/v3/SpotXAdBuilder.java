package com.brarevio.v3;

import com.brarevio.internal.vast.Ad;
import com.brarevio.internal.vast.Vast;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Ad SDK stand-in (see README.md): load reads the VAST response at the URL that the system
 * property spotx.vast names, by default stubs/vast.xml. The other settings change nothing here.
 */
public class SpotXAdBuilder {

    private final String channelId;
    private boolean https;
    private final Map<String, String> custom = new HashMap<>();

    SpotXAdBuilder(String channelId) {
        this.channelId = channelId;
    }

    public void useHTTPS(boolean https) {
        this.https = https;
    }

    public void custom(String key, String value) {
        custom.put(key, value);
    }

    /** The group of the response's ads, sorted by sequence; null when it holds no ad. */
    public Future<SpotXAdGroup> load() {
        FutureTask<SpotXAdGroup> task = new FutureTask<>(new Callable<SpotXAdGroup>() {
            @Override
            public SpotXAdGroup call() throws Exception {
                try (InputStream in = new URL(System.getProperty("spotx.vast", "file:stubs/vast.xml")).openStream()) {
                    List<Ad> ads = Vast.parse(in);
                    return ads.isEmpty() ? null : new SpotXAdGroup(ads);
                }
            }
        });
        new Thread(task).start();
        return task;
    }
}
