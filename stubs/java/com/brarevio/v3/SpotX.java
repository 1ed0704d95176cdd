package com.brarevio.v3;

import android.content.Context;

/** Ad SDK stand-in (see README.md): an ad service is not rebuilt; SpotXAdBuilder reads VAST. */
public class SpotX {

    public static void initialize(Context context) {
    }

    public static SpotXAdBuilder newAdBuilder(String channelId) {
        return new SpotXAdBuilder(channelId);
    }
}
