package com.brarevio.v3;

import com.brarevio.internal.vast.Ad;

/** Ad SDK stand-in (see README.md): holds the parsed VAST Ad. */
public class SpotXAd {

    public final Ad ad;

    SpotXAd(Ad ad) {
        this.ad = ad;
    }
}
