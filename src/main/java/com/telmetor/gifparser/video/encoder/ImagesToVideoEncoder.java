/*
 * Opens a writable channel on the output file and gives each image that decodes to jcodec's
 * AndroidSequenceEncoder, scaled to width by height. The video runs at fps frames per second. The
 * encoder is finished once all images are written, and the channel is closed in every case,
 * including when encoding throws.
 */
package com.telmetor.gifparser.video.encoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.jcodec.api.android.AndroidSequenceEncoder;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Rational;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Encodes image files, in list order, into an MP4 at the given size and frame rate. Files that
 * do not decode are skipped.
 */
public class ImagesToVideoEncoder {
    private final List<File> images;
    private final File output;

    public ImagesToVideoEncoder(List<File> images, File output) {
        this.images = images;
        this.output = output;
    }

    public void encode(int width, int height, int fps) throws IOException {
        FileChannelWrapper channel = NIOUtils.writableFileChannel(output.getAbsolutePath());
        try {
            // The frame rate is fps/1: at 10, each image lasts a tenth of a second, so 30 images
            // make three seconds of video.
            AndroidSequenceEncoder encoder = new AndroidSequenceEncoder(channel, Rational.R(fps, 1));
            for (File image : images) {
                Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                if (bitmap != null) {
                    // Scales to exactly width by height without keeping the aspect ratio, so a
                    // 1000x500 image sent to 720x720 is stretched.
                    encoder.encodeImage(Bitmap.createScaledBitmap(bitmap, width, height, true));
                }
            }
            // Writes the end of the MP4 container; this runs only when every image was encoded
            // without an exception.
            encoder.finish();
        } finally {
            NIOUtils.closeQuietly(channel);
        }
    }
}
