/*
 * Turns bitmaps supplied by a subclass into an H.264 track in an MPEG-4 file, using MediaCodec and
 * MediaMuxer and feeding the codec through byte buffers. run() asks the subclass for the source,
 * size and frame count, rounds the size down to multiples of 16 and calls prepareEncoder.
 * prepareEncoder picks a codec and color format, configures and starts the codec, creates the
 * muxer and hands off to encodeFrames. encodeFrames converts each frame to YUV, passes it through
 * ColorConverter, queues it and calls drainEncoder, which starts the muxer on the first format
 * change and writes samples. release() runs afterwards even when preparation throws.
 */
package com.landeza.giftools.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.Log;

import com.landeza.giftools.model.FrameInfo;
import com.landeza.giftools.model.ParamsGifToVideo;

import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class AbstractBitmapVideoEncoder {

    private final ContentResolver contentResolver;
    private final Uri uri;
    private final String outputPath;
    private static final String TAG = "BitmapToVideoEncoder";
    // parameters for the video yuv
    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    private static final int FRAME_RATE = 15;               // 15 frames per second
    private static final int I_FRAME_INTERVAL = 1;          // 1 seconds between I-frames
    private static final int BIT_RATE = 8000000;
    /**
     * Holds bit rate, frame rate and I-frame interval from the constructor; run() also stores the
     * aligned width and height here through setFrameIndex and setWidth, and prepareEncoder and
     * getFrameYuv read them back with getFrameIndex and getWidth.
     */
    private FrameInfo videoParams;
    // encoder / muxer state
    private MediaCodec mediaCodec;
    private MediaMuxer mediaMuxer;
    /**
     * Set by drainEncoder when the encoder reports its output format; every writeSampleData call
     * uses it.
     */
    private int videoTrackIndex;
    /**
     * Number of distinct source frames; getFrameYuv wraps the sample index with it, so repeats
     * reuse the same bitmaps.
     */
    private int frameCount;
    private ColorConverter colorConverter;
    /**
     * frameCount times frameRepeat, set in run(); encodeFrames queues end of stream once its index
     * reaches this value.
     */
    private int totalSamples;
    /**
     * The whole frame sequence is fed this many times. setFrameRepeat keeps it at least 1; the
     * ParamsGifToVideo constructor copies repeatTimes as given.
     */
    private int frameRepeat = 1;
    /**
     * Set once addTrack and start have run; drainEncoder refuses to write samples before that, and
     * release() stops the muxer only when it is set.
     */
    private boolean muxerStarted;

    private int largestColorDelta;

    /**
     * Uses the class defaults of 8000000 bit/s, 15 frames per second and an I-frame every second;
     * frameRepeat stays 1.
     */
    public AbstractBitmapVideoEncoder(ContentResolver contentResolver, Uri uri, String outputPath) {
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.outputPath = outputPath;
        videoParams = new FrameInfo(BIT_RATE, FRAME_RATE, I_FRAME_INTERVAL);
    }

    public AbstractBitmapVideoEncoder(ContentResolver contentResolver, Uri uri, String outputPath, FrameInfo videoParams) {
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.outputPath = outputPath;
        this.videoParams = videoParams;
    }

    /**
     * Takes the uri, bit rate, frame rate and repeat count from params, while the I-frame interval
     * is always the class default.
     */
    public AbstractBitmapVideoEncoder(ContentResolver contentResolver, ParamsGifToVideo params, String outputPath) {
        this.contentResolver = contentResolver;
        this.uri = params.uri;
        this.outputPath = outputPath;
        frameRepeat = params.repeatTimes;
        videoParams = new FrameInfo(params.bitRate, params.frameRate, I_FRAME_INTERVAL);
    }

    /**
     * Converts a sample index to microseconds and adds a constant 132; at 15 frames per second,
     * index 3 gives 3 * 1000000 / 15 + 132 = 200132.
     */
    private long computePresentationTime(int frameIndex, int videoParamsFrameRate) {
        return 132 + frameIndex * 1000000L / videoParamsFrameRate;
    }

    /**
     * Polls for input buffers with a 10 ms timeout; the loop ends only through the break after the
     * end-of-stream buffer is queued and drained, so a normal return is always true.
     */
    private boolean encodeFrames(MediaCodec encoder, int colorFormat) {
        int NUMBER_OF_FRAMES = totalSamples;
        boolean sawInputEOS = false;
        ByteBuffer[] inputBuffers = encoder.getInputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int inputBufIndex;
        int index = 0;
        byte[] input;
        ByteBuffer inputBuffer;


        while (!sawInputEOS) {
            inputBufIndex = encoder.dequeueInputBuffer(10000);
            if (inputBufIndex >= 0) {
                // Maps index 0..totalSamples onto 1..99; index 25 of 50 gives (int)(0.5 * 98) + 1
                // = 50, and with totalSamples 0 the quotient is NaN, which casts to 0, giving 1.
                int progress = (int) (index * 1.0f / totalSamples * 1.0f * 98) + 1;
                onProgress(progress);
                long presentationTime = computePresentationTime(index, videoParams.getTop());
                // The end-of-stream input carries no data and a timestamp one frame past the last
                // sample; drainEncoder(true) then waits for the matching flagged output.
                if (index >= NUMBER_OF_FRAMES) {
                    encoder.queueInputBuffer(inputBufIndex, 0, 0, presentationTime,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    drainEncoder(true, info);
                    break;
                } else {
                    try {
                        input = getFrameYuv(index, colorFormat);
                    } catch (Exception e) {
                        log("meet a different type of image");
                        // A frame that fails to load or convert becomes a zero-filled buffer of
                        // width * height * 3 / 2 bytes, so the sample count and timestamps stay in
                        // step.
                        input = new byte[videoParams.getFrameIndex() * videoParams.getWidth() * 3 / 2];
                        Arrays.fill(input, (byte) 0);
                    }
                    if (input != null) {
                        inputBuffer = inputBuffers[inputBufIndex];
                        inputBuffer.clear();
                        inputBuffer.put(input);
                        encoder.queueInputBuffer(inputBufIndex, 0, input.length, presentationTime, 0);
                        // Draining after each input with endOfStream false collects whatever
                        // output is ready and returns at the first timeout, so the buffers keep
                        // cycling.
                        drainEncoder(false, info);
                    }

                    log("generateIndex: " + index + ", size: " + frameCount);
                    ++index;
                }

            } else {
                log("input buffer not available");
            }
        }

        return true;
    }


    /**
     * Pulls encoded buffers and writes them to the muxer; with endOfStream false it returns at the
     * first INFO_TRY_AGAIN_LATER, with true it keeps polling until a buffer flagged
     * BUFFER_FLAG_END_OF_STREAM arrives.
     */
    private void drainEncoder(boolean endOfStream, MediaCodec.BufferInfo info) {
        if (endOfStream) {
            try {
                // The end of stream already travels in the flagged empty input buffer, so a
                // failure here is only logged.
                mediaCodec.signalEndOfInputStream();
            } catch (Exception e) {
                log("drainEncoder signalEndOfInputStream: " + e.getMessage());
            }
        }
        ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
        while (true) {
            int outputBufIndex = mediaCodec.dequeueOutputBuffer(info, 10000);
            if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (endOfStream) {
                    log("no output available, spinning to await EOS");
                } else {
                    // no output available yet
                    break;
                }
            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Indices returned after this point refer to the new set of output buffers, so the
                // cached array is refreshed.
                outputBuffers = mediaCodec.getOutputBuffers();
            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A muxer track can only be added before start(), so the first format change adds
                // it and starts the muxer, and a second one is fatal.
                if (muxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat newFormat = mediaCodec.getOutputFormat();
                log("encoder output format changed: " + newFormat);
                videoTrackIndex = mediaMuxer.addTrack(newFormat);
                mediaMuxer.start();
                muxerStarted = true;
            } else if (outputBufIndex < 0) {
                log("unexpected result from encoder.dequeueOutputBuffer: " + outputBufIndex);
            } else {
                ByteBuffer encodedData = outputBuffers[outputBufIndex];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + outputBufIndex + " was null");
                }

                // Codec-config data is dropped because it reaches the muxer inside the format
                // passed to addTrack; zeroing the size skips the write while the buffer is still
                // released.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    log("ignoring BUFFER_FLAG_CODEC_CONFIG");
                    info.size = 0;
                }
                if (info.size != 0) {
                    if (!muxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }
                    // Narrows the buffer to the reported bytes so writeSampleData reads exactly
                    // info.size bytes from info.offset.
                    encodedData.position(info.offset);
                    encodedData.limit(info.offset + info.size);
                    log("BufferInfo: " + info.offset + "," + info.size + "," + info.presentationTimeUs);
                    try {
                        // A failed write is only logged, and draining continues.
                        mediaMuxer.writeSampleData(videoTrackIndex, encodedData, info);
                    } catch (Exception e) {
                        log("Too many frames");
                    }
                }
                // Every dequeued output buffer is handed back, config and empty ones included, or
                // the codec would run out of output buffers.
                mediaCodec.releaseOutputBuffer(outputBufIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        log("reached end of stream unexpectedly");
                    } else {
                        log("end of stream reached");
                    }
                    break;
                }
            }
        }
    }


    /**
     * Returns false when no codec is found, the codec cannot be created or configured, or the
     * muxer cannot be created; otherwise it returns encodeFrames' result.
     */
    private boolean prepareEncoder() {
        largestColorDelta = -1;
        int colorFormat;

        // Asks for an encoder that handles the aligned width and height at the configured frame
        // rate.
        MediaCodecInfo codecInfo = EncoderSelector.findEncoder(MIME_TYPE, videoParams.getFrameIndex(), videoParams.getWidth(), videoParams.getTop());
        if (codecInfo == null) {
            log("Unable to find an appropriate codec for " + MIME_TYPE);
            return false;
        }
        log("found codec: " + codecInfo.getName());
        try {
            colorFormat = CodecHelper.selectColorFormat(codecInfo, MIME_TYPE);
        } catch (Exception e) {
            // If the codec's color formats cannot be queried, the flexible YUV 4:2:0 format is
            // used.
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
            log("found colorFormat exception: " + MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        }

        log("found colorFormat: " + colorFormat);

        int width = videoParams.getFrameIndex();
        int height = videoParams.getWidth();

        Log.d(TAG, "Width: " + width + " Height: " + height);

        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoParams.getLeft());
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, videoParams.getTop());
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, videoParams.getDelayMs());

        final String name = codecInfo.getName();
        log("Color Format: " + colorFormat);
        log("Codec Name: " + name);
        try {
            mediaCodec = MediaCodec.createByCodecName(name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A codec that could not be created or configured, or a muxer that could not be created,
        // returns false. Other failures in the later steps are printed and encoding continues.
        if (mediaCodec == null) {
            return false;
        }
        try {
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The converter gets the same size and color format as the codec input, so each frame it
        // returns is in the layout the codec was configured for.
        colorConverter = new ColorConverter();
        colorConverter.prepare(width, height);
        colorConverter.setHeight(height);
        colorConverter.setWidth(width);
        colorConverter.setRotation(0);
        colorConverter.setColorFormat(colorFormat);

        try {
            // A start failure is only printed; the method still creates the muxer and enters
            // encodeFrames.
            mediaCodec.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The muxer must exist before encodeFrames, because the first drain that sees a format
            // change calls addTrack on it.
            mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            e.printStackTrace();
            log("encodeDecodeVideoFromBuffer create MediaMuxer failed: " + e.getMessage());
            return false;
        }

        return encodeFrames(mediaCodec, colorFormat);

    }


    /**
     * Fills yuv with a full Y plane of width * height bytes followed by interleaved V,U pairs; for
     * 32 x 16 that is 512 Y bytes and 256 chroma bytes. The alpha byte of each pixel is ignored.
     */
    private void convertToYuv(byte[] yuv, int[] argb, int width, int height) {
        int frameSize = width * height;
        int yIndex = 0;
        int uvIndex = frameSize;
        int r, g, b, y, u, v;
        int index = 0;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                r = (argb[index] & 0xff0000) >> 16;
                g = (argb[index] & 0xff00) >> 8;
                b = (argb[index] & 0xff) >> 0;

                // well known RGB to YUV algorithm
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;



                // Keeps each component within 0..255 before the byte cast; a white pixel
                // (255,255,255) gives y = 235, u = 128, v = 128.
                y = y < 0 ? 0 : y > 255 ? 255 : y;
                u = u < 0 ? 0 : u > 255 ? 255 : u;
                v = v < 0 ? 0 : v > 255 ? 255 : v;

                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                // meaning for every 4 Y pixels there are 1 V and 1 U.  Note the the sampling is every other
                // pixel AND every other scanline.
                yuv[yIndex++] = (byte) y;
                // Chroma is taken only where the row and the flat pixel index are both even; with
                // the even widths run() produces, that is every other column of every other row.
                if ((j % 2 == 0) && (index % 2 == 0)) {
                    yuv[uvIndex++] = (byte) v;
                    yuv[uvIndex++] = (byte) u;
                }

                index++;
            }
        }
    }

    /**
     * Maps the sample index back into the source with index % frameCount, so 10 frames repeated 3
     * times give 30 samples and sample 23 uses frame 3; bitmaps of another size are scaled with
     * filtering to the aligned size.
     */
    private byte[] getFrameYuv(int index, int colorFormat) {
        int currentIndex = index % frameCount;

        Bitmap frame = getFrame(currentIndex);
        int width = frame.getWidth();
        int height = frame.getHeight();
        int newWidth = videoParams.getFrameIndex();
        int newHeight = videoParams.getWidth();
        if (newWidth != width || newHeight != height) {

            frame = Bitmap.createScaledBitmap(frame, newWidth, newHeight, true);
            width = newWidth;
            height = newHeight;
        }

        // Builds the interleaved layout first, then colorConverter turns it into the codec's
        // chosen color format.
        byte[] yuvInput = bitmapToYuv(width, height, frame);
        return colorConverter.convert(yuvInput);
    }

    private byte[] bitmapToYuv(int width, int height, Bitmap bitmap) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // 4:2:0 sampling needs width * height luma bytes plus half as many chroma bytes.
        byte[] yuv = new byte[width * height * 3 / 2];
        convertToYuv(yuv, argb, width, height);
        return yuv;
    }

    /**
     * Every log call in the class does nothing, though its message string is still built.
     */
    private void log(String msg) {
        // logging is disabled
    }

    /**
     * Stops and releases the codec, then the muxer, releasing each in finally even when stop
     * throws; the muxer is stopped only if it started, since MediaMuxer.stop throws on an
     * unstarted muxer.
     */
    private void release() {
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaCodec.release();
            }
        }
        if (mediaMuxer != null) {
            try {
                if (muxerStarted) {
                    mediaMuxer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaMuxer.release();
            }
        }
        log("Largest color delta: " + largestColorDelta);
    }

    /**
     * Called first in run() with the constructor's resolver and uri.
     */
    protected abstract void setSource(ContentResolver resolver, Uri uriGif);

    /**
     * run() reads index 0 as width and index 1 as height.
     */
    protected abstract int[] getDimensions();

    protected abstract int getFrameCount();

    /**
     * Called with indices from 0 to getFrameCount() - 1.
     */
    protected abstract Bitmap getFrame(int frameIndex);

    /**
     * Receives values from 1 to 99, once per input buffer obtained.
     */
    protected abstract void onProgress(int progress);

    /**
     * Values of 1 or less become 1, so the sequence is fed at least once.
     */
    public void setFrameRepeat(int repeat) {
        if (repeat > 1) {
            frameRepeat = repeat;
        } else {
            frameRepeat = 1;
        }
    }

    /**
     * Runs one encode synchronously; release() runs in finally whatever prepareEncoder does.
     */
    public boolean run() {
        boolean result;
        setSource(contentResolver, uri);
        int dimensions[] = getDimensions();
        frameCount = getFrameCount();
        totalSamples = frameCount * frameRepeat;

        int width = dimensions[0];
        int height = dimensions[1];
        // Rounds each side down to a multiple of 16, so 250 x 130 becomes 240 x 128, and a side
        // under 16 becomes 0.
        int widthRem = width % 16;
        int heightRem = height % 16;
        width = width - widthRem;
        height = height - heightRem;

        videoParams.setFrameIndex(width);
        videoParams.setWidth(height);
        try {
            result = prepareEncoder();
        } finally {
            release();
        }

        return result;
    }

}
