/*
 * Converts a chosen time window of a video into a GIF file in the background, driven by the extras
 * of each start intent. onStartCommand reads and checks the video path, output path, frame delay,
 * size, start time and duration, then hands them to createGif. createGif posts a "please wait"
 * notification and starts a worker thread that ensures the save directory exists, opens a
 * GifEncoder on the output path, runs VideoToGifConverter over the range and closes the encoder.
 * The notification builder, manager and id are shared with the worker, so each later notify with
 * that id replaces the first one with a success or failure message.
 */
package com.telmetor.gifparser.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.gif.GifFrameOptions;
import com.telmetor.gifparser.gif.VideoToGifConverter;
import com.telmetor.gifparser.storage.FileStorage;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Vodeo2GifService extends Service {

    public Vodeo2GifService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, so callers can only reach it through
        // start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // This only warns the user; any conversion thread already running keeps going.
        Toast.makeText(this, R.string.warning_low_memory, Toast.LENGTH_LONG).show();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String video = intent.getStringExtra("video");
            String savePath = intent.getStringExtra("save_path");
            // Defaults apply when an extra is missing: 100 ms frame delay and a start time of 0,
            // while missing width, height or duration stay 0 and are rejected by the check below.
            int delayMs = intent.getIntExtra("delay", 100);
            int width = intent.getIntExtra("width", 0);
            int height = intent.getIntExtra("height", 0);
            long startTimeUs = intent.getLongExtra("start_time", 0);
            long window = intent.getLongExtra("duration", 0);
            // Empty paths and a zero or negative duration, width or height are refused with a
            // toast, while the start time is not checked; each valid request starts its own
            // thread, with no queuing or duplicate check.
            if (TextUtils.isEmpty(video) || TextUtils.isEmpty(savePath) || window <= 0 || width <= 0 || height <= 0) {
                Toast.makeText(this, "视频转换参数错误", Toast.LENGTH_LONG).show();
            } else {
                createGif(video, savePath, delayMs, startTimeUs, window, width, height);
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void createGif(final String videoPath, final String savePath, final int delayMs,final long startTimeUs,final long window, final int startWidth,final int startHeight) {
        // Yields an id from 1 to 100000; for example Math.random() of 0.5 gives 0.5 * 100000 + 1 =
        // 50001, so conversions running at once usually get separate notifications.
        final int notifyId = (int) (Math.random() * 100000 + 1);
        final NotificationManagerCompat manager = NotificationManagerCompat.from(getApplicationContext());
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setContentText(getResources().getString(R.string.notify_please_wait_a_moment));
        builder.setContentTitle(getResources().getString(R.string.title_video_to_gif));
        builder.setSmallIcon(R.mipmap.ic_icon);
        // Posted before the worker starts, so the user sees progress at once; the worker later
        // re-notifies with the same id to replace it.
        manager.notify(notifyId, builder.build());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File saveDirectory = new File(FileStorage.getSaveDirectory());
                // The || short-circuits, so mkdirs runs only when the directory is missing; the
                // GIF itself is written to savePath, not necessarily inside this directory.
                if (saveDirectory.exists() || saveDirectory.mkdirs()) {
                    GifEncoder encoder = new GifEncoder();

                    GifEncoder.EncodingType type = GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST;

                    int finalWidth = startWidth;
                    int finalHeight = startHeight;

                    long finalStartTime = startTimeUs;
                    // The end is the start plus the window, e.g. start 2000000 and window 3000000
                    // give an end of 5000000, in whatever unit the caller used for both.
                    long finalEndTime = startTimeUs+window;
                    Log.d("Video2GIF", String.format("final width: %d final height: %d start time: %d end time: %d", finalWidth,finalHeight, finalStartTime, finalEndTime));

                    try {
                        // init must succeed before any frame is converted; if the output path
                        // cannot be opened, the notification is switched to failed and the thread
                        // ends.
                        encoder.init(finalWidth, finalHeight, savePath, type);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Log.d("Gif", "createGif: ---->" + e.toString());
                        builder.setContentTitle(getResources().getString(R.string.title_video_to_gif)+getResources().getString(R.string.failed));
                        builder.setContentText(getResources().getString(R.string.failed));
                        manager.notify(notifyId,builder.build());
                        return;
                    }
                    // Frames are sized with the same width and height the encoder was opened with,
                    // and the delay set here is the per-frame delay.
                    GifFrameOptions option = new GifFrameOptions(delayMs, finalWidth,finalHeight);
                    VideoToGifConverter converter = new VideoToGifConverter(option, encoder);
                    // The range must be set before convert runs, since convert reads from the
                    // video right away.
                    converter.setTimeRange(finalStartTime,finalEndTime);
                    try {
                        converter.convert(videoPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The encoder is closed on a conversion error before the failure is
                        // reported.
                        encoder.close();
                        Log.d("Gif", "createGif: ---->" + e.toString());
                        builder.setContentTitle(getResources().getString(R.string.title_video_to_gif)+getResources().getString(R.string.failed));
                        builder.setContentText(getResources().getString(R.string.failed));
                        manager.notify(notifyId,builder.build());
                        return;
                    }

                    long startNanos = System.nanoTime();
                    Log.d("Gif", "gifEncoder start: ---->" + startNanos);
                    // close finishes the GIF file, so success is reported only after it returns.
                    // The startNanos/endNanos pair logs how long it took.
                    encoder.close();
                    long endNanos = System.nanoTime();
                    Log.d("Gif", "gifEncoder end: ---->" + endNanos);
                    Log.d("Gif", "gifEncoder spent: ---->" + (endNanos - startNanos));

                    // The title becomes the base title plus the completed text, overwriting the
                    // waiting notification.
                    builder.setContentTitle(getResources().getString(R.string.title_video_to_gif)+getResources().getString(R.string.completed));
                    builder.setContentText(getResources().getString(R.string.success));
                    manager.notify(notifyId,builder.build());


                } else {
                    // A Toast needs a thread with a Looper, so the message is posted to the main
                    // thread rather than shown from the worker.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Vodeo2GifService.this, "创建文件夹失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        thread.start();

    }
}
