package net.brivora.screenrecorder;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.telmetor.gifparser.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen recording that the notification stops: startRecording() asks for the capture (and,
 * before Android 10, for storage), onActivityResult() starts recording into the gallery and shows
 * a notification whose stop action reaches StopBroadcastReceiver, which stops and saves. From
 * Android 8 the video goes to a MediaStore entry (getOutputUri), before into a file in Movies
 * (getOutputPath).
 */
public class ScreenRecordHelper {
    private static final String TAG = "ScreenRecordHelper";
    private static final int REQUEST_MEDIA_PROJECTION = 0x5352;
    private static final int REQUEST_PERMISSIONS = 0x5353;
    private static final String CHANNEL_ID = "screen_record";
    private static final int NOTIFICATION_ID = 0x5352;
    private static final int FRAME_RATE = 30;

    private final Activity activity;
    private final MediaProjectionManager projectionManager;
    private final StopBroadcastReceiver stopReceiver;
    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;
    private MediaRecorder recorder;
    private ParcelFileDescriptor outputFd;
    private Uri outputUri;
    private String outputPath;
    private boolean recording;
    private boolean receiverRegistered;

    private final MediaProjection.Callback projectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            stopRecording();
        }
    };

    public ScreenRecordHelper(Activity activity) {
        this.activity = activity;
        this.projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        this.stopReceiver = new StopBroadcastReceiver(this);
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * The MediaStore entry of the current or last recording (Android 8 and later).
     */
    public Uri getOutputUri() {
        return outputUri;
    }

    /**
     * The file of the current or last recording (before Android 8).
     */
    public String getOutputPath() {
        return outputPath;
    }

    public void startRecording() {
        if (recording) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
            return;
        }
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, activity.getString(R.string.exception_unknown_error), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        startRecording();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_MEDIA_PROJECTION) {
            return;
        }
        // Refused capture: nothing is created.
        projection = projectionManager.getMediaProjection(resultCode, data);
        if (projection == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels / 2 * 2;
        int height = metrics.heightPixels / 2 * 2;
        try {
            openOutput();
            recorder = new MediaRecorder();
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(width, height);
            recorder.setVideoFrameRate(FRAME_RATE);
            recorder.setVideoEncodingBitRate(5 * width * height);
            if (outputFd != null) {
                recorder.setOutputFile(outputFd.getFileDescriptor());
            } else {
                recorder.setOutputFile(outputPath);
            }
            recorder.prepare();
        } catch (Exception e) {
            Log.e(TAG, "prepare failed", e);
            releaseRecording();
            deleteOutput();
            Toast.makeText(activity, activity.getString(R.string.exception_unknown_error), Toast.LENGTH_SHORT).show();
            return;
        }
        projection.registerCallback(projectionCallback, null);
        virtualDisplay = projection.createVirtualDisplay(TAG, width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
        recorder.start();
        recording = true;
        ContextCompat.registerReceiver(activity, stopReceiver, new IntentFilter(StopBroadcastReceiver.ACTION_STOP),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;
        showNotification();
    }

    /**
     * Ends the recording and makes the video visible in the gallery. Does nothing when not
     * recording.
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop failed", e);
        }
        releaseRecording();
        if (outputUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            activity.getContentResolver().update(outputUri, values, null, null);
        } else if (outputPath != null) {
            MediaScannerConnection.scanFile(activity, new String[]{outputPath}, null, null);
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }

    /**
     * Stops a running recording and unregisters the stop receiver; called when the host goes.
     */
    public void release() {
        stopRecording();
        releaseRecording();
        if (receiverRegistered) {
            activity.unregisterReceiver(stopReceiver);
            receiverRegistered = false;
        }
    }

    private void openOutput() throws Exception {
        String name = "screen_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        outputUri = null;
        outputPath = null;
        outputFd = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                values.put(MediaStore.Video.Media.IS_PENDING, 1);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                dir.mkdirs();
                values.put(MediaStore.Video.Media.DATA, new File(dir, name).getAbsolutePath());
            }
            ContentResolver resolver = activity.getContentResolver();
            outputUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (outputUri == null) {
                throw new IllegalStateException("no gallery entry for the recording");
            }
            outputFd = resolver.openFileDescriptor(outputUri, "rw");
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            dir.mkdirs();
            outputPath = new File(dir, name).getAbsolutePath();
        }
    }

    private void deleteOutput() {
        if (outputUri != null) {
            activity.getContentResolver().delete(outputUri, null, null);
            outputUri = null;
        }
    }

    private void releaseRecording() {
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
            projection = null;
        }
        if (outputFd != null) {
            try {
                outputFd.close();
            } catch (Exception ignored) {
            }
            outputFd = null;
        }
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    activity.getString(R.string.record_gif), NotificationManager.IMPORTANCE_LOW));
        }
        Intent stop = new Intent(StopBroadcastReceiver.ACTION_STOP).setPackage(activity.getPackageName());
        PendingIntent stopIntent = PendingIntent.getBroadcast(activity, 0, stop,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_record)
                .setContentTitle(activity.getString(R.string.record_gif))
                .setContentText("提示：在通知栏停止录屏")
                .setOngoing(true)
                .setContentIntent(stopIntent)
                .addAction(0, "停止录屏", stopIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
