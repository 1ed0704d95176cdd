package com.brarevio.internal.vast;

import android.support.annotation.NonNull;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Vast {

    /**
     * Reads a VAST response and makes an Ad of each of its {@code <Ad>} elements, sorted by
     * sequence, then id; empty when the response holds none.
     */
    @NonNull
    public static List<Ad> parse(InputStream in) throws Exception {
        Element vast = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        List<Ad> ads = new ArrayList<>();
        for (Node ad : Xml.iterator(vast.getElementsByTagName("Ad"))) {
            ads.add(new Ad((Element) ad));
        }
        Collections.sort(ads);
        return ads;
    }
}
