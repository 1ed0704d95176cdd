package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/** ExoPlayer 2.4 stand-in: see README.md. */
public class AdaptiveTrackSelection {

    public static final class Factory implements TrackSelection.Factory {

        /**
         * Ignores the bandwidth meter, unlike ExoPlayer.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
