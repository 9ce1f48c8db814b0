/*
 * Pairs a sticker with a start and end frame, and records the current time in milliseconds when
 * each instance is created.
 */
package com.landeza.gifmaker.maker.model;

import com.landeza.gifmaker.maker.sticker.Sticker;

public class StickerItem {
    public Sticker sticker;
    public int startFrame;
    public int endFrame;
    private long createdAt;

    {
        createdAt = System.currentTimeMillis();
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
