/*
 * Opens the video at a URI with MediaMetadataRetriever and reads its duration, width, height and
 * rotation as strings. It builds a VideoInfo whose width and height are swapped for quarter-turn
 * rotations. Any failure, including unparsable numbers, yields null, and the retriever is released
 * whatever the outcome.
 */
package video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Reads a video's duration, size and rotation from its metadata.
 */
public final class VideoInfoLoader {

    private VideoInfoLoader() {
    }

    /**
     * Returns null when the metadata cannot be read or lacks the duration or size.
     */
    public static VideoInfo load(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A missing rotation counts as 0 degrees, but the other three values are required.
            if (duration == null || width == null || height == null) {
                return null;
            }
            int w = Integer.parseInt(width);
            int h = Integer.parseInt(height);
            int degrees = rotation == null ? 0 : Integer.parseInt(rotation);
            // For example, a 1920x1080 video with rotation 90 gives width 1080 and height 1920.
            if (degrees == 90 || degrees == 270) {
                return new VideoInfo(Long.parseLong(duration), h, w);
            }
            return new VideoInfo(Long.parseLong(duration), w, h);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // A failing release is swallowed so it cannot replace the value already being
            // returned.
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }
}
