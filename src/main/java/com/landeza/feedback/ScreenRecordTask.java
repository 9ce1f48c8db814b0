package com.landeza.feedback;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.util.Log;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * Records the screen of a granted MediaProjection into an MP4 file: a virtual display the size of
 * the screen draws into the surface of a MediaRecorder. prepare() sets the recorder up, start()
 * begins, stopRecording() ends the file and frees everything; release() frees without saving.
 */
public class ScreenRecordTask {
    private static final String TAG = "ScreenRecordTask";
    private static final int FRAME_RATE = 30;

    private final int densityDpi;
    private final MediaProjection projection;
    private final String outputPath;
    private final int width;
    private final int height;
    private MediaRecorder recorder;
    private VirtualDisplay virtualDisplay;
    private boolean recording;

    private final MediaProjection.Callback projectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            // The user or the system ended the capture: the file is finished as it is.
            stopRecording();
        }
    };

    public ScreenRecordTask(int densityDpi, MediaProjection projection, String outputPath) {
        this.densityDpi = densityDpi;
        this.projection = projection;
        this.outputPath = outputPath;
        // H.264 encoders need even sides.
        this.width = ScreenUtils.getScreenWidth() / 2 * 2;
        this.height = ScreenUtils.getScreenHeight() / 2 * 2;
    }

    /**
     * Sets the recorder up for the screen size; false when there is no projection or the recorder
     * refuses the settings.
     */
    public boolean prepare() {
        if (projection == null || width <= 0 || height <= 0) {
            return false;
        }
        recorder = new MediaRecorder();
        try {
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(width, height);
            recorder.setVideoFrameRate(FRAME_RATE);
            recorder.setVideoEncodingBitRate(5 * width * height);
            recorder.setOutputFile(outputPath);
            recorder.prepare();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "prepare failed", e);
            return false;
        }
    }

    public void start() {
        projection.registerCallback(projectionCallback, null);
        virtualDisplay = projection.createVirtualDisplay(TAG, width, height, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
        recorder.start();
        recording = true;
    }

    /**
     * Ends the recording so the file is complete, then frees the recorder, the display and the
     * projection.
     */
    public void stopRecording() {
        if (recording) {
            recording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no frame was recorded; the file is then unusable.
                Log.e(TAG, "stop failed", e);
            }
        }
        release();
    }

    public void release() {
        recording = false;
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (projection != null) {
            projection.unregisterCallback(projectionCallback);
            projection.stop();
        }
    }
}
