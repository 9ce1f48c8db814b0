package com.landeza.giftools.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;

import com.landeza.giftools.model.ParamsGifToVideo;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.jcodec.common.io.NIOUtils;

/**
 * Encodes the frames of params.uri repeatCount times, with every frame scaled to 16-aligned
 * dimensions.
 */
public class GifVideoConverter {
    private ContentResolver resolver;
    private ParamsGifToVideo params;
    private GifFrameSource frameSource;
    private String sourcePath;
    private EncodeProgressListener progressListener;

    /**
     * Helper method to scale a Bitmap to target dimensions only when necessary.
     * This avoids unnecessary object creation if the sizes already match.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap.getWidth() == targetWidth && bitmap.getHeight() == targetHeight) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    /**
     * Reports encoding progress to the listener.
     * Maps progress linearly from 0% to 99%.
     */
    private void reportProgress(int current, int total) {
        if (progressListener != null) {
            // Float math keeps the ratio from truncating to 0. The last frame reports 99, and 100
            // is sent only after encoding ends. For example, 3 of 6 frames gives 49.
            progressListener.onProgress((int) (current * 99.0f / total));
        }
    }

    private boolean encodeVideo() {
        int bitRate = params.bitRate;
        int frameRate = params.frameRate;
        // Retrieve source dimensions
        int[] dimensions = frameSource.getDimensions();
        int sourceWidth = dimensions[0];
        int sourceHeight = dimensions[1];

        // Round dimensions down to multiples of 16
        int widthRem = sourceWidth % 16;
        int heightRem = sourceHeight % 16;
        int alignedWidth = sourceWidth - widthRem;
        int alignedHeight = sourceHeight - heightRem;

        // Round up instead when rounding down leaves a zero or negative dimension
        if (alignedWidth <= 0 || alignedHeight <= 0) {
            // Both dimensions are rounded up here, even if only one fell to zero. For example,
            // 10x40 becomes 16x48.
            alignedWidth = sourceWidth + (16 - widthRem) % 16;
            alignedHeight = sourceHeight + (16 - heightRem) % 16;
        }

        org.jcodec.common.io.FileChannelWrapper outputChannel = null;
        try {
            // Initialize output channel and video encoder
            outputChannel = NIOUtils.writableFileChannel(sourcePath);
            org.jcodec.api.android.AndroidSequenceEncoder encoder = new org.jcodec.api.android.AndroidSequenceEncoder(outputChannel, org.jcodec.common.model.Rational.R(frameRate, 1));

            int sourceCount = frameSource.getFrameCount();
            int repeatCount = params.repeatTimes;
            // Progress is measured against this total. With zero frames or zero repeats, the loops
            // never run.
            int totalFrames = sourceCount * repeatCount;
            int progress = 0;

            // Encode frames based on repeat count
            for (int repeat = 0; repeat < repeatCount; repeat++) {
                for (int i = 0; i < sourceCount; i++) {
                    Bitmap bitmap = frameSource.getFrame(i);
                    
                    // Scale bitmap only if needed
                    Bitmap scaledBitmap = scaleBitmap(bitmap, alignedWidth, alignedHeight);
                    
                    encoder.encodeImage(scaledBitmap);
                    
                    // Update progress
                    progress++;
                    reportProgress(progress, totalFrames);
                }
            }
            
            // Finalize encoding
            encoder.finish();
            
            // Report completion
            if (progressListener != null) {
                progressListener.onProgress(100);
            }
            return true;

        } catch (FileNotFoundException e) {
            // A failure is printed and reported as false. Because onProgress(100) sits inside the
            // try, the listener never receives 100 after a failure.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure. outputChannel is still null if the first call in
            // the try threw.
            NIOUtils.closeQuietly(outputChannel);
        }
        return false;
    }

    public void setProgressListener(EncodeProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Runs synchronously. It loads all frames of params.uri first, then encodes them. Returns false
     * when the video could not be written.
     */
    public boolean convert(ContentResolver resolver, ParamsGifToVideo params, String sourcePath) {
        this.params = params;
        this.sourcePath = sourcePath;
        this.resolver = resolver;
        
        frameSource = new GifFrameSource();
        frameSource.load(resolver, params.uri);
        
        return encodeVideo();
    }
}
