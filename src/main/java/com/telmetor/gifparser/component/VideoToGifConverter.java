/*
 * Decodes the first video track of a Uri with MediaCodec onto an output surface, and hands sampled
 * frames to a FrameCallback as Bitmaps, keeping about one frame per interval between a start and
 * an end time. convert sets up the extractor, size, rotation, surface and decoder, then runs
 * decodeFrames. decodeFrames switches between feeding samples to the decoder and draining rendered
 * output until the output passes the end time or the stream ends. Each kept frame goes through the
 * surface's render, whose overridden renderFrame reads the bitmap and calls the callback. Progress
 * from 1 to 99 goes to an optional ProgressListener, and convert blocks until decoding stops,
 * releasing each codec resource in its finally block.
 */
package com.telmetor.gifparser.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoToGifConverter {
    private static final String LOG_TAG = "Video2GIFApi42";
    /**
     * Timeout in microseconds for each dequeue call, which is 10 ms, so one loop pass waits about
     * 20 ms at most.
     */
    private static final int TIMEOUT_US = 10000;
    /**
     * Minimum spacing between kept frames, in ms; the default of 100 gives about 10 frames per
     * second.
     */
    private int frameIntervalMs = 100;
    /**
     * The wanted range in ms. decodeFrames, not the constructors, clamps these values and fills in
     * a default.
     */
    private long startMs;
    private long endMs;
    private FrameCallback frameCallback;
    private ProgressListener progressListener;
    /**
     * MediaFormat key that holds the track's rotation in degrees; it is read only if present.
     */
    private static final String ROTATION_KEY = "rotation-degrees";

    public interface FrameCallback {
        void onFrame(Bitmap bitmap);
    }

    public VideoToGifConverter(long startMs, long endMs, FrameCallback callback) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.frameCallback = callback;
    }

    public VideoToGifConverter(long startMs, long endMs, int fps, FrameCallback frameCallback) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.frameCallback = frameCallback;
        // This is integer division. fps 15 gives a 66 ms interval, fps above 1000 gives 0 so every
        // frame in range is kept, and fps 0 throws ArithmeticException.
        this.frameIntervalMs = 1000 / fps;
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    private void clearState() {

    }

    private void decodeFrames(MediaExtractor extractor,
                              int trackIndex, MediaCodec decoder, CodecOutputSurface surface)
            throws IOException {

        ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();


        int frameInterval = frameIntervalMs;

        // A negative start becomes 0, and an end that is not after the start becomes start plus 6
        // s. For example, start -5 and end 0 give the range 0 to 6000 ms.
        long startMsLocal = startMs >= 0 ? startMs : 0;
        long endMsLocal = endMs > startMsLocal ? endMs : (startMsLocal + 6000);

        if (startMsLocal > 0) {
            // Seeks to the sync frame at or before the start so decoding begins on a frame that
            // can be decoded. Frames decoded before the start are then dropped by the range test
            // below.
            extractor.seekTo(startMsLocal * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }


        boolean outputDone = false;
        boolean inputDone = false;
        // Adds up only the time spent in surface.render for kept frames.
        long totalSaveDuraitonNs = 0;

        int decodeCount = 0;
        int gifCount = 0;
        // Stays 0 until the first frame is rendered, so early progress calls see time 0.
        long currentPresentationTimeUs = 0;
        while (!outputDone) {
            if (AppUtils.isAppDebug()) {
                Log.d(LOG_TAG, "loop");
            }
            long decodeStart = System.nanoTime();
            // Feed more data to the decoder.
            if (!inputDone) {
                // At most one sample is fed per pass. A negative index only means no input buffer
                // is free yet.
                int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (inputBufIndex >= 0) {

                    ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];
                    // readSampleData returns a negative size once the extractor has no more
                    // samples.
                    int chunkSize = extractor.readSampleData(inputBuf, 0);
                    if (chunkSize < 0) {
                        // End of stream -- send empty frame with EOS flag set.
                        decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        // No more input is sent after EOS is queued, but the loop keeps draining
                        // output.
                        inputDone = true;
                    } else {

                        if (extractor.getSampleTrackIndex() != trackIndex) {
                            Log.w(LOG_TAG, "WEIRD: got sample from track " +
                                    extractor.getSampleTrackIndex() + ", expected " + trackIndex);
                        }
                        long presentationTimeUs = extractor.getSampleTime();
                        decoder.queueInputBuffer(inputBufIndex, 0, chunkSize,
                                presentationTimeUs, 0 /*flags*/);
                        // The extractor advances only after queuing, so each sample is queued
                        // exactly once.
                        extractor.advance();
                    }
                } else {
                    if (AppUtils.isAppDebug()) {
                        Log.d(LOG_TAG, "input buffer not available");
                    }
                }
            }

            // handle output from decoder
            if (!outputDone) {
                // Negative statuses are informational and fall through without releasing anything.
                // Only a non-negative index refers to an output buffer, and that buffer must be
                // released.
                int decoderStatus = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                    if (AppUtils.isAppDebug()) {
                        Log.d(LOG_TAG, "no output from decoder available");
                    }

                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not important for us, since we're using Surface
                    if (AppUtils.isAppDebug()) {
                        Log.d(LOG_TAG, "decoder output buffers changed");
                    }
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat newFormat = decoder.getOutputFormat();
                    if (AppUtils.isAppDebug()) {
                        Log.d(LOG_TAG, "decoder output format changed: " + newFormat);
                    }
                } else if (decoderStatus < 0) {
                    if (AppUtils.isAppDebug()) {
                        Log.d(LOG_TAG, "unexpected result from decoder.dequeueOutputBuffer: " +
                                decoderStatus);
                    }
                } else { // decoderStatus >= 0
                    if (AppUtils.isAppDebug()) {
                        Log.d(LOG_TAG, "surface decoder given buffer " + decoderStatus +
                                " (size=" + info.size + ")");
                    }

                    // The ByteBuffers are null references, but we still get a nonzero size for
                    // the decoded data.
                    boolean doRender = (info.size != 0);

                    // As soon as we call releaseOutputBuffer, the buffer will be forwarded
                    // to SurfaceTexture to convert to a texture.  The API doesn't guarantee
                    // that the texture will be available before the call returns, so we
                    // need to wait for the onFrameAvailable callback to fire.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (AppUtils.isAppDebug()) {
                            Log.d(LOG_TAG, "output EOS");
                        }
                        outputDone = true;
                    }
                    // An EOS buffer with size 0 is released without rendering, so it never reaches
                    // the range test.
                    decoder.releaseOutputBuffer(decoderStatus, doRender);
                    if (doRender) {
                        //rendering
                        // This holds the time of the frame just output. The range check, progress
                        // and end test all use it.
                        currentPresentationTimeUs = info.presentationTimeUs;

                        if (AppUtils.isAppDebug()) {
                            Log.d(LOG_TAG, "awaiting decode of frame " + decodeCount);
                        }
                        decodeCount++;
                        // Kept frames are spaced from the start, not from the last kept frame.
                        // With start 2000 ms and interval 100 ms, after 3 kept frames the next one
                        // must be at 2300000 us or later. If frames come further apart than the
                        // interval, each one passes until gifCount catches up.
                        if (currentPresentationTimeUs >= startMsLocal * 1000 + gifCount * frameInterval * 1000
                                && currentPresentationTimeUs <= endMsLocal * 1000) {
                            // awaitFrame, drawFrame and render run in this order for each kept
                            // frame. render ends in renderFrame, which builds the Bitmap and calls
                            // frameCallback.
                            surface.awaitFrame();
                            surface.drawFrame();
                            gifCount++;

                            long saveStart = System.nanoTime();

                            surface.render();
                            totalSaveDuraitonNs += (System.nanoTime() - saveStart);
                            Log.d(LOG_TAG, "decode to gif: " + decodeCount);
                        }

                        Log.d(LOG_TAG, "decodeCount: " + decodeCount + " gifCount: " + gifCount);

                    }
                }
            }
            if (progressListener != null) {
                // Called on every pass, even with no new frame, with the time converted to ms;
                // notifyProgress drops repeated values.
                notifyProgress(startMsLocal, endMsLocal, currentPresentationTimeUs / 1000);
            }
            // The loop stops as soon as output passes the end, without waiting for output EOS.
            if (isPastEnd(currentPresentationTimeUs, endMsLocal)) {
                break;
            }
        }

        // decodeCount guards the division. When no frame was rendered, only a failure is logged
        // and the method returns normally without throwing.
        if (decodeCount > 0) {
            Log.d(LOG_TAG, "Saving" + " " + decodeCount + " frames took " +
                    (totalSaveDuraitonNs / decodeCount / 1000) + " us per frame");
        } else {
            Log.d(LOG_TAG, "Decode failed");

        }

    }

    private boolean isPastEnd(long currentPresentationTimeUs, long endMsLocal) {
        // Compares in microseconds: with an end of 5000 ms, any frame after 5000000 us stops the
        // loop.
        return (currentPresentationTimeUs > endMsLocal * 1000);
    }

    private int selectVideoTrack(MediaExtractor extractor) {
        // Select the first video track we find, ignore the rest.
        int numTracks = extractor.getTrackCount();
        // Returns the index of the first track whose MIME type starts with video/, or -1 when no
        // track does.
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                if (AppUtils.isAppDebug()) {
                    Log.d(LOG_TAG, "Extractor selected track " + i + " (" + mime + "): " + format);
                }
                return i;
            }
        }
        return -1;
    }


    /**
     * The last value sent to the listener. It carries over between convert calls on the same
     * instance and is not reset here.
     */
    private int lastProgress = -1;

    private void notifyProgress(long startMs, long endMs, long currentTimeMs) {
        // Before the start only 1 is sent, and past the end only 99, and neither is sent twice in
        // a row.
        if (currentTimeMs < startMs) {
            if (lastProgress != 1) {
                lastProgress = 1;
                progressListener.onProgress(1);
            }
        } else if (currentTimeMs > endMs) {
            if (lastProgress != 99) {
                lastProgress = 99;
                progressListener.onProgress(99);
            }
        } else {
            // currentTimeMs >= startMs && currentTimeMs <= endMs
            int total = (int) (endMs - startMs);
            int current = (int) (currentTimeMs - startMs);
            // For example, start 1000, end 5000 and current 3000 give total 4000, current 2000 and
            // progress 50.
            int progress = (int) ((current * 1.0) / (total * 1.0) * 100);
            if (lastProgress != progress) {
                // This branch sends only values above the last one and strictly between 1 and 99.
                if (progress > lastProgress && progress > 1 && progress < 99) {
                    lastProgress = progress;
                    progressListener.onProgress(progress);
                }
            }

        }
    }

    public void convert(Context context, Uri uri) throws IOException {
        MediaExtractor extractor = null;
        MediaCodec decoder = null;
        CodecOutputSurface outputSurface = null;
        try {


            extractor = new MediaExtractor();
            // The source must be set first, because the track count and formats come from it.
            extractor.setDataSource(context, uri, null);

            // Select the first video track we find, ignore the rest.
            int trackIndex = selectVideoTrack(extractor);
            if (trackIndex < 0) {
                // Thrown before any surface or decoder exists, so the finally block releases only
                // the extractor.
                throw new RuntimeException("No video track found in " + uri.toString());
            }
            extractor.selectTrack(trackIndex);

            MediaFormat format = extractor.getTrackFormat(trackIndex);

            if (AppUtils.isAppDebug()) {
                Log.d(LOG_TAG, "Video size is " + format.getInteger(MediaFormat.KEY_WIDTH) + "x" +
                        format.getInteger(MediaFormat.KEY_HEIGHT));
            }
            // Fallback size, used when the format lacks a width or a height.
            int width = 640;
            int height = 480;


            if (format.containsKey(MediaFormat.KEY_WIDTH) && format.containsKey(MediaFormat.KEY_HEIGHT)) {
                width = format.getInteger(MediaFormat.KEY_WIDTH);
                height = format.getInteger(MediaFormat.KEY_HEIGHT);
            }

            if (AppUtils.isAppDebug()) {
                Log.d(LOG_TAG, "save size --> width: " + width + "  height: " + height);
            }

            int rotation = 0;

            if (format.containsKey(ROTATION_KEY)) {
                rotation = format.getInteger(ROTATION_KEY);
            }

            if (AppUtils.isAppDebug()) {
                Log.d(LOG_TAG, "save rotation --> rotation: " + rotation);
            }
            // For rotations of 90 or 270 degrees the width and height are swapped with XOR; for
            // example, 1920x1080 becomes 1080x1920.
            if (rotation == 90 || rotation == 270) {
                width = width ^ height;
                height = height ^ width;
                width = width ^ height;
                if (AppUtils.isAppDebug()) {
                    Log.d(LOG_TAG, "save swap size --> width: " + width + "  height: " + height);
                }
            }


            // The anonymous subclass ties the surface to this converter: each render call makes a
            // Bitmap for frameCallback, and no Bitmap is fetched when there is no callback.
            outputSurface = new CodecOutputSurface(width, height, rotation) {
                @Override
                protected void renderFrame() {
                    if (frameCallback != null) {
                        Bitmap bitmap = getFrameBitmap();
                        frameCallback.onFrame(bitmap);
                    }
                }
            };


            String mime = format.getString(MediaFormat.KEY_MIME);
            // The decoder is created from the track's own MIME type, for example video/avc.
            decoder = MediaCodec.createDecoderByType(mime);
            //use outputSurface to render outputBuffers
            decoder.configure(format, outputSurface.getSurface(), null, 0);
            //start State_Started
            decoder.start();

            // Decoding runs on the calling thread and returns only when the loop ends.
            decodeFrames(extractor, trackIndex, decoder, outputSurface);
        } finally {

            // Cleanup runs in this order whether decoding finished or threw: the surface, then the
            // decoder's stop and release, then the extractor.
            if (outputSurface != null) {
                outputSurface.release();
            }
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            if (extractor != null) {
                extractor.release();
            }
        }

    }
}
