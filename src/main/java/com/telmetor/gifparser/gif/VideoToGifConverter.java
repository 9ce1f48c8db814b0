package com.telmetor.gifparser.gif;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.waynejo.androidndkgif.GifEncoder;

import java.io.IOException;

/**
 * Feeds a time range of a video (microseconds) to an initialised GifEncoder: one frame every
 * options.intervalMs, scaled to the options' size, each shown for that interval.
 */
public class VideoToGifConverter {
    private final GifFrameOptions options;
    private final GifEncoder encoder;
    private long startUs;
    private long endUs = Long.MAX_VALUE;

    public VideoToGifConverter(GifFrameOptions options, GifEncoder encoder) {
        this.options = options;
        this.encoder = encoder;
    }

    public void setTimeRange(long startUs, long endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }

    /** Throws when the video can't be opened or gives no frame in the range. */
    public void convert(String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long end = durationMs != null ? Math.min(endUs, Long.parseLong(durationMs) * 1000L) : endUs;
            int frames = 0;
            for (long t = startUs; t < end; t += options.intervalMs * 1000L) {
                Bitmap frame = retriever.getFrameAtTime(t, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) {
                    continue;
                }
                encoder.encodeFrame(Bitmap.createScaledBitmap(frame, options.width, options.height, true), options.intervalMs);
                frames++;
            }
            if (frames == 0) {
                throw new IOException("no frames in " + videoPath);
            }
        } catch (RuntimeException e) {
            throw new IOException(e);
        } finally {
            retriever.release();
        }
    }
}
