/*
 * Decodes the first video track of a content URI with MediaCodec onto a FrameSurface and passes
 * sampled frames, roughly one per frame interval between a start and end time in milliseconds, to
 * a FrameCallback as bitmaps with a running index. extractFrames opens the extractor, sizes the
 * surface from the track format and rotation, and starts the decoder. decodeFrames then alternates
 * between feeding samples and draining output until end of stream or past the end time. A finally
 * block releases all three objects. The frameIndex and progress fields stay on the instance across
 * calls to extractFrames.
 */
package com.landeza.gifmaker.maker.frame.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class VideoFrameExtractor {
    private static final String TAG = "VideoFrameExtrator";
    /**
     * Microseconds each dequeue call may block, so one wait is 10 ms.
     */
    private static final int TIMEOUT_US = 10000;
    /**
     * Format key holding the clockwise rotation in degrees; when it is absent, rotation is taken
     * as 0.
     */
    private static final String ROTATION_KEY = "rotation-degrees";
    private static final boolean DEBUG = false;

    /**
     * Milliseconds between kept frames; the default of 100 ms gives about 10 frames per second.
     */
    private int frameInterval = 100;
    /**
     * Trim start in milliseconds; zero or a negative value means decoding from the beginning.
     */
    private long startMs;
    /**
     * Trim end in milliseconds; a value at or before the start means six seconds after the start.
     */
    private long endMs;
    private int frameIndex;
    private int progress = -1;
    private ProgressListener progressListener;
    private FrameCallback frameCallback;

    public VideoFrameExtractor(long startMs, long endMs,
                               FrameCallback frameCallback) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.frameCallback = frameCallback;
    }

    public VideoFrameExtractor(long startMs, long endMs, int exportFPS,
                               FrameCallback frameCallback) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.frameCallback = frameCallback;
        // Integer division, so 30 fps gives 33 ms and 15 fps gives 66 ms; an exportFPS of 0 throws
        // ArithmeticException.
        this.frameInterval = 1000 / exportFPS;
    }

    private void reset() {

    }

    private void decodeFrames(MediaExtractor extractor, int trackIndex, MediaCodec decoder,
                              FrameSurface surface) throws IOException {
        // Indexed by the slot number that dequeueInputBuffer returns.
        final ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
        MediaCodec.BufferInfo decoderInfo = new MediaCodec.BufferInfo();
        boolean sawInputEOS = false;
        boolean sawOutputEOS = false;
        long saveNS = 0;
        int inputChunk = 0;
        int gifChunk = 0;
        long presentationTimeUs = 0;
        long endPts = 0;
        long startPts = 0;
        if (startMs <= 0) {
            startPts = 0;
        } else {
            startPts = startMs;
        }
        // With startMs 2000 and endMs 0, endPts becomes 8000 ms.
        if (endMs <= startPts) {
            endPts = startPts + 6 * 1000;
        } else {
            endPts = endMs;
        }
        // Seeking lands on the sync frame at or before the start so the decoder gets a decodable
        // first frame; earlier frames are decoded but fall below the keep threshold.
        if (startPts > 0) {
            extractor.seekTo(startPts * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        for (; ; ) {
            long startNS = System.nanoTime();

            int inputBufIndex;
            if (!sawInputEOS) {
                // If no input slot frees up within the timeout, this pass only drains output.
                inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (inputBufIndex >= 0) {
                    ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];
                    int chunkSize = extractor.readSampleData(inputBuf, 0);
                    if (chunkSize < 0) {
                        // End of stream -- send empty frame with EOS flag set.
                        decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        sawInputEOS = true;
                    } else {
                        // Only logged; the sample is still queued.
                        if (extractor.getSampleTrackIndex() != trackIndex) {
                            Log.w(TAG, "WEIRD: got sample from track " +
                                    extractor.getSampleTrackIndex() + ", expected " + trackIndex);
                        }
                        // Tracks the input side, which runs ahead of decoded output, so progress
                        // reflects samples fed rather than frames kept.
                        presentationTimeUs = extractor.getSampleTime();
                        decoder.queueInputBuffer(inputBufIndex, 0, chunkSize, presentationTimeUs, 0 /*flags*/);
                        extractor.advance();
                    }
                }
            }

            if (!sawOutputEOS) {
                int outputBufIndex = decoder.dequeueOutputBuffer(decoderInfo, TIMEOUT_US);
                if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER
                        || outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // Continue attempts to drain output.
                } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The returned format is discarded; frames reach the surface regardless.
                    decoder.getOutputFormat();
                } else if (outputBufIndex >= 0) {
                    if ((decoderInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        sawOutputEOS = true;
                    }
                    // Buffers of size zero, such as a bare end-of-stream marker, carry no picture
                    // to render.
                    boolean doRender = (decoderInfo.size != 0);
                    // Releasing with render=true forwards the buffer to the decoder's output surface.
                    decoder.releaseOutputBuffer(outputBufIndex, doRender /*render*/);
                    if (doRender) {
                        inputChunk++;
                        // A frame is kept once its output time reaches the next slot, startPts
                        // plus gifChunk frame intervals, and stays within endPts. Both are in
                        // milliseconds, hence the factor of 1000. With start 2000 ms and a 100 ms
                        // interval, after 3 kept frames the next threshold is 2,300,000 us.
                        if(decoderInfo.presentationTimeUs >= (startPts * 1000 + gifChunk * frameInterval * 1000) && decoderInfo.presentationTimeUs <= endPts * 1000) {
                            // The frame released with render set must land on the surface before
                            // it is drawn and saved, so this wait follows releaseOutputBuffer.
                            surface.awaitNewImage();
                            surface.drawImage();
                            // The threshold advances one interval per kept frame, not by elapsed
                            // time. If source frames are spaced wider than the interval, every
                            // in-range frame is kept.
                            gifChunk++;
                            long startWhen = System.nanoTime();
                            surface.saveFrame();
                            saveNS += (System.nanoTime() - startWhen);
                            Log.d(TAG, "decode to gif: " + inputChunk);
                        }
                        Log.d(TAG, "decodeCount: " + inputChunk + " gifCount: " + gifChunk);
                    }
                }
            }
            if (progressListener != null) {
                // Converts microseconds to milliseconds to match startPts and endPts.
                reportProgress(startPts, endPts, presentationTimeUs / 1000);
            }

            // Stop at the end of the output stream or once past the end position
            if (sawOutputEOS || isPastEnd(decoderInfo.presentationTimeUs, endPts)) {
                break;
            }
        }

        if (inputChunk > 0) {
            Log.d(TAG, "Saving " + inputChunk + " frames took " +
                    (saveNS / inputChunk / 1000) + " us per frame");
        } else {
            Log.d(TAG, "Decode failed");
        }
    }

    /**
     * endPTS is in milliseconds and nowPTS in microseconds; the comparison is strict, so a frame
     * exactly at the end is still kept.
     */
    private boolean isPastEnd(long nowPTS, long endPTS) {
        return (nowPTS > endPTS * 1000);
    }

    /**
     * Returns the index of the first track whose MIME type starts with video/, or -1 when none
     * does.
     */
    private int findVideoTrack(MediaExtractor extractor) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Reports 1 before the window, 99 after it, and a percentage in between. A value is sent only
     * when it differs from the last one reported.
     */
    private void reportProgress(long startPTS, long endPTS, long presentationTimeMs) {
        if (presentationTimeMs < startPTS) {
            // before trim startPTS
            if (progress != 1) {
                progress = 1;
                progressListener.onProgress(1);
            }
        } else if (presentationTimeMs > endPTS) {
            // after trim endPTS
            if (progress != 99) {
                progress = 99;
                progressListener.onProgress(99);
            }
        } else {
            // With a window of 2000 to 8000 ms and a position of 5000 ms, elapsed is 3000 and
            // duration is 6000, giving 50.
            int elapsedMs = (int) (presentationTimeMs - startPTS);
            int duration = (int) (endPTS - startPTS);
            int currentProgress = (int) (elapsedMs * 1.0 / (duration * 1.0) * 100);
            // Inside the window only rising values from 2 to 98 are sent. After 99 has been
            // reported, in-window positions report nothing more.
            if (progress != currentProgress && currentProgress > progress && currentProgress > 1 && currentProgress < 99) {
                progress = (int) (elapsedMs * 1.0 / (duration * 1.0) * 100);
                progressListener.onProgress(progress);
            }
        }
    }

    /**
     * Set if we want to know processing progress
     *
     * @param listener Listener object
     */
    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Extracts frame from video
     *
     * @param context  application context
     * @param videoUri video uri
     * @throws IOException when it can not read the file or its format is unsupported
     */
    public void extractFrames(Context context,
                              Uri videoUri) throws IOException {
        MediaExtractor extractor = null;
        MediaCodec decoder = null;
        FrameSurface surface = null;
        try {
            extractor = new MediaExtractor();
            // No extra headers are passed for the URI.
            extractor.setDataSource(context, videoUri, null);
            int trackIndex = findVideoTrack(extractor);
            if (trackIndex < 0) {
                // Unchecked rather than IOException; the finally block still releases the
                // extractor.
                throw new RuntimeException("No video track found in " + videoUri.toString());
            }
            extractor.selectTrack(trackIndex);
            MediaFormat format = extractor.getTrackFormat(trackIndex);

            int width;
            int height;
            int rotation;
            // Falls back to 640x480 when the format omits its dimensions.
            if (format.containsKey(MediaFormat.KEY_WIDTH) && format.containsKey(MediaFormat.KEY_HEIGHT)) {
                height = format.getInteger(MediaFormat.KEY_HEIGHT);
                width = format.getInteger(MediaFormat.KEY_WIDTH);
            } else {
                width = 640;
                height = 480;
            }
            if (format.containsKey(ROTATION_KEY)) {
                rotation = format.getInteger(ROTATION_KEY);
            } else {
                rotation = 0;
            }
            // For quarter-turn rotations, width and height are swapped so the surface matches the
            // upright picture.
            if (rotation == 90 || rotation == 270) {
                int tmp = width;
                width = height;
                height = tmp;
            }
            // Each ready frame is turned into a bitmap and handed to the callback with the current
            // frameIndex.
            surface = new FrameSurface(width, height, rotation) {
                @Override
                protected void onFrameReady() {
                    if (frameCallback != null) {
                        Bitmap bitmap = getFrameBitmap();
                        frameCallback.onFrame(bitmap, frameIndex);
                    }
                    // Increments even without a callback, so indices count frames seen by the
                    // surface.
                    frameIndex++;

                }
            };
            String decodeFormat = format.getString(MediaFormat.KEY_MIME);
            decoder = MediaCodec.createDecoderByType(decodeFormat);
            // The decoder renders straight into the surface, with no crypto and flags 0 for
            // decoding.
            decoder.configure(format, surface.getSurface(), null, 0);
            decoder.start();

            decodeFrames(extractor, trackIndex, decoder, surface);
        } finally {
            // Each resource is released only if it was created, so a failure part-way through
            // setup still cleans up what exists.
            if (surface != null) {
                surface.release();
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

    /**
     * Receives a percentage from 1 to 99 while frames are decoded.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * Receives each sampled frame with its zero-based index.
     */
    public interface FrameCallback {
        void onFrame(Bitmap bitmap, int frameIndex);
    }
}
