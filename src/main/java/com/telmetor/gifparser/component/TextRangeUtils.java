/*
 * Picks the caption for a frame. It returns the first TimestampedData whose inclusive range
 * values[0] to values[1] contains the index. A null list, or no match, gives null.
 */
package com.telmetor.gifparser.component;

import app.media.TimestampedData;

import java.util.ArrayList;
import java.util.Iterator;

public final class TextRangeUtils {

    public static TimestampedData findTextForFrame(ArrayList<TimestampedData> texts, int frameIndex) {
        if (texts == null) {
            return null;
        } else {
            Iterator<TimestampedData> it = texts.iterator();

            while (it.hasNext()) {
                TimestampedData timestampedData = it.next();
                int[] values = timestampedData.values;
                int start = values[0];
                int end = values[1];
                // Both ends are included, and list order breaks ties. With ranges [0,4] and [3,9],
                // frame 3 gets the first item and frame 5 the second.
                if (frameIndex >= start && frameIndex <= end) {
                    return timestampedData;
                }
            }
            return null;
        }
    }
}
