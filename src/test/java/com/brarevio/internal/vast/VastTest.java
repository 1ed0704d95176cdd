/*
 * Checks Vast.parse on responses built here: parse wraps the given Ad elements in a VAST root, and
 * linear wraps one Duration in a Creative's Linear element. The tests expect ads sorted by
 * sequence, each with its own title, creatives, summed duration, tracking URLs and price, and
 * defaults for anything missing or malformed.
 */
package com.brarevio.internal.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VastTest {

    private static List<Ad> parse(String ads) throws Exception {
        return Vast.parse(new ByteArrayInputStream(("<VAST version=\"3.0\">" + ads + "</VAST>").getBytes("UTF-8")));
    }

    private static String linear(String duration) {
        return "<Creative><Linear><Duration>" + duration + "</Duration></Linear></Creative>";
    }

    @Test
    public void eachAdHoldsItsOwnPartsInSequenceOrder() throws Exception {
        // Ad b, with sequence 2, is written first, so the sort has to move it behind ad a.
        List<Ad> ads = parse(
                "<Ad id=\"b\" sequence=\"2\"><InLine><AdTitle>second</AdTitle>"
                + "<Impression>https://x/i2</Impression><Error>https://x/e2</Error>"
                + "<Creatives>" + linear("00:00:30") + "</Creatives>"
                + "<Extensions><Extension><Price>2.5</Price></Extension></Extensions></InLine></Ad>"
                + "<Ad id=\"a\" sequence=\"1\"><InLine><AdTitle>first</AdTitle>"
                + "<Impression> https://x/i1 </Impression><Impression>https://x/i1</Impression>"
                + "<Creatives>" + linear("00:01:05.750") + linear("01:00:00") + linear("later") + "</Creatives>"
                + "<Extensions><Extension><Price>1.25</Price></Extension></Extensions></InLine></Ad>");

        Ad first = ads.get(0);
        assertEquals("a", first.id);
        assertEquals("first", first.title);
        assertEquals(3, first.creatives.size());
        assertEquals(first.creatives.get(0), first.getCreative());
        // The ad's duration sums its creatives: 00:01:05.750 gives 60+5=65 because Creative
        // truncates the seconds, 01:00:00 gives 3600, and later, with no colons, gives 0.
        assertEquals(65 + 3600 + 0, first.duration, 0);
        // Both impressions trim to the same URL, so the set keeps one.
        assertEquals(Set.of("https://x/i1"), first.impressions);
        assertEquals(0, first.errors.size());
        assertEquals(1.25, first.price, 0);

        Ad second = ads.get(1);
        assertEquals("second", second.title);
        assertEquals(30, second.duration, 0);
        assertEquals(Set.of("https://x/e2"), second.errors);
        assertEquals(2.5, second.price, 0);
    }

    @Test
    public void missingOrMalformedPartsGiveTheDefaults() throws Exception {
        List<Ad> ads = parse("<Ad sequence=\"x\"><InLine/></Ad>"
                + "<Ad id=\"c\" sequence=\"1.5\"><InLine><Extensions><Extension><Price>free</Price>"
                + "</Extension></Extensions></InLine></Ad>");
        // Both ads get sequence 0, because x and 1.5 are not integers, so the ad with no id, read
        // as empty, sorts ahead of c.
        Ad ad = ads.get(0);
        assertEquals("", ad.id);
        assertEquals(0, ad.sequence);
        assertEquals("", ad.title);
        assertEquals(0, ad.price, 0);
        assertNull(ad.getCreative());
        assertEquals(0, ads.get(1).sequence);
        assertEquals(0, ads.get(1).price, 0);
        // A response with no Ad element gives an empty list rather than an error.
        assertEquals(0, parse("").size());
    }
}
