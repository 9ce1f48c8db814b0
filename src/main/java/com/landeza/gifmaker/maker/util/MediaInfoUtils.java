/*
 * getMediaInfo opens the video with a MediaMetadataRetriever, reads width, height and rotation as
 * strings, and turns each into an int through parseInt. It then wraps the size in MediaInfo,
 * swapping the sides for quarter turns. The retriever is released on every path, including early
 * returns and exceptions.
 */
package com.landeza.gifmaker.maker.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Reads a video's frame size through MediaMetadataRetriever.
 */
public class MediaInfoUtils {

    public static class MediaInfo {
        private final int width;
        private final int height;

        public MediaInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * {width, height} as the video is shown, so a portrait video turned by 90 degrees gives
         * its height first.
         */
        public int[] getSize() {
            return new int[]{width, height};
        }
    }

    /**
     * Returns null when the video cannot be read or reports no size.
     */
    @Nullable
    public static MediaInfo getMediaInfo(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // A missing rotation parses to 0, so the stored size is kept.
            int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (width <= 0 || height <= 0) {
                return null;
            }
            // A 1920x1080 video with rotation 90 gives MediaInfo(1080, 1920), while 180 keeps the
            // stored order.
            if (rotation == 90 || rotation == 270) {
                return new MediaInfo(height, width);
            }
            return new MediaInfo(width, height);
        } catch (Exception e) {
            MakerLog.d("getMediaInfo failed: " + e.getMessage());
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                MakerLog.d("release retriever failed: " + e.getMessage());
            }
        }
    }

    /**
     * Missing or non-numeric metadata becomes 0, which makes getMediaInfo return null when it is
     * the width or height.
     */
    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
