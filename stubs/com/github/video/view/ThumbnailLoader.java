// Stand-in for com.github.video.view.ThumbnailLoader (the video range seek bar library that the app
// bundles as com.github.video.view; not served here). The frame source of a video Uri, read
// through MediaMetadataRetriever.
package com.github.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class ThumbnailLoader implements FrameSource<Bitmap> {

    private MediaMetadataRetriever retriever;
    private long durationMs;

    public ThumbnailLoader(Context context, Uri uri) {
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationMs = duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        return retriever != null && durationMs > 0;
    }

    @Override
    public Bitmap getFrameAtTime(long timeMs) {
        if (retriever == null) {
            return null;
        }
        return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public void onDestroy() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            retriever = null;
        }
    }
}
