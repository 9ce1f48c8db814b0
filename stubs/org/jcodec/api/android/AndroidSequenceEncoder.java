// Stand-in for jcodec-android's AndroidSequenceEncoder (org.jcodec:jcodec-android, not served here).
// Hands Android Bitmaps to jcodec's SequenceEncoder, which writes H.264 in an MP4 (MOV) container.
package org.jcodec.api.android;

import android.graphics.Bitmap;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.IOException;

public class AndroidSequenceEncoder extends SequenceEncoder {

    public AndroidSequenceEncoder(SeekableByteChannel out, Rational fps) throws IOException {
        super(out, fps, Format.MOV, Codec.H264, null);
    }

    /** Encodes one frame; the bitmap's alpha is dropped. */
    public void encodeImage(Bitmap bitmap) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Picture picture = Picture.create(w, h, ColorSpace.RGB);
        byte[] data = picture.getPlaneData(0);
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            // jcodec keeps 8-bit samples as value - 128
            data[3 * i] = (byte) (((argb >> 16) & 0xff) - 128);
            data[3 * i + 1] = (byte) (((argb >> 8) & 0xff) - 128);
            data[3 * i + 2] = (byte) ((argb & 0xff) - 128);
        }
        encodeNativeFrame(picture);
    }
}
