/*
 * Extracts frames from a video Uri between the VideoExtra start and end times at its frame rate,
 * and saves each as a scaled frame file. VideoFrameExtractor does the work and calls onFrame with
 * each bitmap and its index. The callback publishes progress, names the file by index and collects
 * the result. An IOException from extraction is logged, and whatever frames were collected are
 * still returned.
 */
package com.landeza.gifmaker.maker.tasks;

import android.graphics.Bitmap;
import android.net.Uri;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.frame.video.VideoFrameExtractor;
import com.landeza.gifmaker.maker.model.VideoExtra;
import com.landeza.gifmaker.maker.util.MakerLog;
import com.landeza.gifmaker.maker.view.FrameInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoUriLoadTask extends BaseLoadTask<Uri> {

    private final VideoExtra videoExtra;

    public VideoUriLoadTask(MakeGifActivity activity, int width, int height, VideoExtra videoExtra) {
        super(activity, width, height);
        this.videoExtra = videoExtra;
    }

    @Override
    protected List<FrameInfo> doInBackground(Uri... uris) {
        Uri uri = uris[0];
        if (uri == null) {
            MakerLog.d("VideoUriLoadTask need a video uri");
            return null;
        }
        MakeGifActivity activity = activityRef.get();
        if (activity == null) {
            MakerLog.d("VideoUriLoadTask activity is null");
            return null;
        }

        File cacheDir = prepareCacheDir(activity);
        if (cacheDir == null) return null;
        final List<FrameInfo> frames = new ArrayList<>();
        // Expected frame count, used only as the progress total. For example, start 1000, end 3500
        // and rate 10 give round(2500 × 10 / 1000) = 25.
        final int frameCount = Math.round(((videoExtra.getEndTime() - videoExtra.getStartTime()) * videoExtra.getFrameRate() * 1f / 1000));
        VideoFrameExtractor videoFrameExtractor = new VideoFrameExtractor(videoExtra.getStartTime(),
                videoExtra.getEndTime(), videoExtra.getFrameRate(), new VideoFrameExtractor.FrameCallback() {
            @Override
            public void onFrame(Bitmap bitmap, int index) {
                publishProgress(index + 1, frameCount);

                // Files are named by the extractor's index, so a frame that fails to save leaves a
                // gap in the numbering.
                File destFile = getFrameFile(cacheDir, index);
                FrameInfo frameInfo = createFrame(destFile, bitmap);
                if (frameInfo != null) {
                    frames.add(frameInfo);
                }
            }
        });

        try {
            videoFrameExtractor.extractFrames(activity, uri);
        } catch (IOException e) {
            MakerLog.d("videoFrameExtrator startExtractFrames failed: " + e.getMessage());
        }
        // Returned even after a failure, so the list may be partial or empty rather than null.
        return frames;
    }
}
