/*
 * Integer codes compared against MediaSource.getType to choose the frame source.
 */
package com.landeza.gifmaker.maker;

public class SourceType {
    public static final int BITMAP_LIST = 0;

    public static final int URI_LIST = 0x01;

    public static final int VIDEO = 0x02;
}
