package com.landeza.giftools.core;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Picks a video encoder and an input colour format that ColorConverter can fill.
 */
public final class CodecHelper {

    private CodecHelper() {
    }

    /**
     * Returns the first encoder for mimeType that takes this size at this rate, or null when no
     * encoder handles mimeType at all. Throws when encoders exist but none takes the size.
     */
    public static MediaCodecInfo selectEncoder(String mimeType, int width, int height, double frameRate)
            throws SizeNotSupportException {
        boolean typeFound = false;
        MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (!codecInfo.isEncoder()) {
                continue;
            }
            for (String type : codecInfo.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(mimeType)) {
                    continue;
                }
                typeFound = true;
                MediaCodecInfo.VideoCapabilities videoCapabilities =
                        codecInfo.getCapabilitiesForType(type).getVideoCapabilities();
                if (videoCapabilities != null
                        && videoCapabilities.areSizeAndRateSupported(width, height, frameRate)) {
                    return codecInfo;
                }
            }
        }
        if (typeFound) {
            throw new SizeNotSupportException();
        }
        return null;
    }

    /**
     * Returns the first planar or semi-planar YUV 420 format the codec offers. Throws when it
     * offers none of them.
     */
    public static int selectColorFormat(MediaCodecInfo codecInfo, String mimeType) {
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
        for (int colorFormat : capabilities.colorFormats) {
            if (isRecognizedFormat(colorFormat)) {
                return colorFormat;
            }
        }
        throw new IllegalStateException("no usable color format in " + codecInfo.getName() + " for " + mimeType);
    }

    private static boolean isRecognizedFormat(int colorFormat) {
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                return true;
            default:
                return false;
        }
    }
}
