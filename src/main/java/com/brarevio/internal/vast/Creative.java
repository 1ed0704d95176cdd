package com.brarevio.internal.vast;

import org.w3c.dom.Element;

public class Creative {

    /**
     * Reads a {@code <Linear>} element. Its Duration, HH:MM:SS or HH:MM:SS.mmm, gives whole
     * seconds; a missing or malformed Duration gives 0.
     */
    Creative(Element linear) {
        String[] parts = Xml.getChildValue(linear, "Duration", "").split(":");
        int seconds = 0;
        if (parts.length == 3) {
            try {
                seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                        + (int) Double.parseDouble(parts[2]);
            } catch (NumberFormatException e) { }
        }
        duration = seconds;
    }

    public final int duration;
}
