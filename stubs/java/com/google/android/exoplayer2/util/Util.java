package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

/** ExoPlayer 2.4 stand-in: see README.md. */
public class Util {

    /**
     * Omits the app version and library tag.
     */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
