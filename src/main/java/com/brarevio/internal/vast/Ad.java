/*
 * Turns one VAST ad element into read-only public fields: id and sequence attributes, title,
 * linear creatives, impression and error URL sets, an extension price and a total duration. Every
 * lookup goes through Xml.xpath and Xml.iterator. A failed query therefore becomes an empty
 * string, zero or an empty collection rather than an exception.
 */
package com.brarevio.internal.vast;

import android.support.annotation.Nullable;

import com.brarevio.internal.util.Collections;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Ad implements Comparable<Ad> {

    Ad(Element ad) throws SAXException {
        id = Xml.getAttribute(ad, "id", "");
        sequence = Xml.getAttribute(ad, "sequence", 0);

        Node adTitleNode = (Node) Xml.xpath(".//AdTitle", ad, XPathConstants.NODE);
        title = adTitleNode == null ? "" : adTitleNode.getTextContent();

        impressions = Collections.spaceOptimizedSet();
        errors = Collections.spaceOptimizedSet();
        creatives = new ArrayList<>();

        // Each match is the Linear element itself, not its Creative parent, so Creative is built
        // from the Linear node; a null node set from a failed query iterates as empty.
        NodeList creativeNodes = (NodeList) Xml.xpath(".//Creatives/Creative/Linear", ad, XPathConstants.NODESET);
        for (Node creative : Xml.iterator(creativeNodes)) {
            creatives.add(new Creative((Element) creative));
        }

        NodeList impressionNodes = (NodeList) Xml.xpath(".//Impression", ad, XPathConstants.NODESET);
        for (Node impression : Xml.iterator(impressionNodes)) {
            // Trimming keeps surrounding whitespace in the XML from producing distinct set entries
            // for the same URL.
            String url = impression.getTextContent().trim();
            impressions.add(url);
        }

        NodeList errorNodes = (NodeList) Xml.xpath(".//Error", ad, XPathConstants.NODESET);
        for (Node error : Xml.iterator(errorNodes)) {
            String url = error.getTextContent().trim();
            errors.add(url);
        }

        Node priceNode = (Node) Xml.xpath(".//Extensions/Extension/Price", ad, XPathConstants.NODE);
        // Only the first matching Price counts: text "1.25" gives 1.25, while missing or
        // unparsable text gives 0.
        price = priceNode == null ? 0 : parseDouble(priceNode.getTextContent().trim());

        // durations are summed as whole numbers
        int duration = 0;
        for (Creative creative : creatives) {
            duration += creative.duration;
        }
        this.duration = duration;
    }

    private double parseDouble(@Nullable String val) {
        try {
            if (val != null) {
                return Double.parseDouble(val);
            }
        } catch (NumberFormatException e) { }
        return 0;
    }

    public final String id;
    public final String title;
    public final int sequence;
    public final List<Creative> creatives;
    public final Set<String> impressions, errors;
    public final double duration;
    public final double price;

    @Override
    public int compareTo(Ad o) {
        // Sequence decides first, so sequence 1 sorts before 2; equal sequences fall back to the
        // string order of id.
        return this.sequence != o.sequence ? this.sequence - o.sequence : this.id.compareTo(o.id);
    }

    @Nullable
    public Creative getCreative() {
        // Only the first linear creative is exposed; null when the ad has none.
        return creatives.isEmpty() ? null : creatives.get(0);
    }
}
