package com.landeza.giftools.core;

import android.media.MediaCodecInfo;

/**
 * Turns an NV21 frame (a Y plane, then one V,U pair per 2x2 block) into the YUV 420 layout the
 * encoder takes: I420 for the planar formats, NV12 for all others. The frame is turned clockwise
 * by the rotation (0, 90, 180 or 270) on the way; 90 and 270 swap width and height.
 */
public class ColorConverter {

    private int width;
    private int height;
    private int rotation;
    private int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    private byte[] output;

    /**
     * Sizes the output buffer. convert reuses it, so each result is overwritten by the next call.
     */
    public void prepare(int width, int height) {
        this.width = width;
        this.height = height;
        output = new byte[width * height * 3 / 2];
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setColorFormat(int colorFormat) {
        this.colorFormat = colorFormat;
    }

    public byte[] convert(byte[] nv21) {
        int frameSize = width * height;
        if (output == null || output.length != frameSize * 3 / 2) {
            output = new byte[frameSize * 3 / 2];
        }
        boolean swap = rotation == 90 || rotation == 270;
        int outWidth = swap ? height : width;
        boolean planar = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar;
        int[] point = new int[2];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotate(x, y, width, height, point);
                output[point[1] * outWidth + point[0]] = nv21[y * width + x];
            }
        }

        int chromaWidth = width / 2;
        int chromaHeight = height / 2;
        int outChromaWidth = outWidth / 2;
        for (int y = 0; y < chromaHeight; y++) {
            for (int x = 0; x < chromaWidth; x++) {
                int src = frameSize + y * width + x * 2;
                byte v = nv21[src];
                byte u = nv21[src + 1];
                rotate(x, y, chromaWidth, chromaHeight, point);
                if (planar) {
                    int dst = point[1] * outChromaWidth + point[0];
                    output[frameSize + dst] = u;
                    output[frameSize + frameSize / 4 + dst] = v;
                } else {
                    int dst = frameSize + point[1] * outWidth + point[0] * 2;
                    output[dst] = u;
                    output[dst + 1] = v;
                }
            }
        }
        return output;
    }

    /**
     * Writes where (x, y) of a w x h plane lands after the clockwise rotation.
     */
    private void rotate(int x, int y, int w, int h, int[] point) {
        switch (rotation) {
            case 90:
                point[0] = h - 1 - y;
                point[1] = x;
                break;
            case 180:
                point[0] = w - 1 - x;
                point[1] = h - 1 - y;
                break;
            case 270:
                point[0] = y;
                point[1] = w - 1 - x;
                break;
            default:
                point[0] = x;
                point[1] = y;
                break;
        }
    }
}
