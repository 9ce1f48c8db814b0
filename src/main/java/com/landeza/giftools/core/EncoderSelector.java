package com.landeza.giftools.core;

import android.media.MediaCodecInfo;

/**
 * Finds an encoder for a video size and rate.
 */
public final class EncoderSelector {

    private EncoderSelector() {
    }

    /**
     * Returns null when no encoder for mimeType takes this size at this rate.
     */
    public static MediaCodecInfo findEncoder(String mimeType, int width, int height, int frameRate) {
        try {
            return CodecHelper.selectEncoder(mimeType, width, height, frameRate);
        } catch (SizeNotSupportException e) {
            return null;
        }
    }
}
