package com.landeza.giftools;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.landeza.giftools.core.AbstractBitmapVideoEncoder;
import com.landeza.giftools.model.FrameInfo;

import java.io.File;

/**
 * Encodes the frames of a FrameSource, in order, into an H.264 MP4 through
 * AbstractBitmapVideoEncoder. encodeParams carries bit rate (left), frame rate (top) and I-frame
 * interval (delayMs), as AbstractBitmapVideoEncoder reads them.
 */
public class YapVideoEncoder {

    private final FrameSource<Bitmap> source;
    private final File outputFile;
    private final FrameInfo encodeParams;

    public YapVideoEncoder(FrameSource<Bitmap> source, File outputFile, FrameInfo encodeParams) {
        this.source = source;
        this.outputFile = outputFile;
        this.encodeParams = encodeParams;
    }

    /**
     * Runs synchronously. Throws when the parameters are missing, a rate is not positive or the
     * source has no frame.
     */
    public void encode() throws EncoderInputParamsInvalidException {
        if (encodeParams == null || encodeParams.getLeft() <= 0 || encodeParams.getTop() <= 0
                || source.size() <= 0) {
            throw new EncoderInputParamsInvalidException();
        }
        // The first frame gives the video size; it is handed out again as frame 0.
        final Bitmap first = source.next();
        if (first == null) {
            throw new EncoderInputParamsInvalidException();
        }
        new AbstractBitmapVideoEncoder(null, null, outputFile.getAbsolutePath(), encodeParams) {
            private Bitmap pending = first;

            @Override
            protected void setSource(ContentResolver resolver, Uri uriGif) {
            }

            @Override
            protected int[] getDimensions() {
                return new int[]{first.getWidth(), first.getHeight()};
            }

            @Override
            protected int getFrameCount() {
                return source.size();
            }

            @Override
            protected Bitmap getFrame(int frameIndex) {
                // Frames are asked for in order, once each.
                Bitmap frame = pending != null ? pending : source.next();
                pending = null;
                return frame;
            }

            @Override
            protected void onProgress(int progress) {
                source.onFrameProgress(progress / 100f);
            }
        }.run();
    }
}
