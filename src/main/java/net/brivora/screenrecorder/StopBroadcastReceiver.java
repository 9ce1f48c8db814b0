/*
 * Stops a screen recording when a broadcast arrives and opens the saved video in the trimming
 * screen. On API 26 and above the result is read from the helper as a content Uri; below that it
 * is a file path, which is indexed into the media store before opening. The helper is held weakly,
 * so once it has been collected a broadcast does nothing.
 */
package net.brivora.screenrecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.ActivityNavigator;
import media.util.MediaStoreInserter;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 收到停止广播 -> 停止录屏并保存
 */
public class StopBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_STOP = "net.brivora.screenrecorder.action.STOP";
    private WeakReference<ScreenRecordHelper> helperRef;
    public StopBroadcastReceiver(ScreenRecordHelper helper) {
        this.helperRef = new WeakReference<>(helper);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final ScreenRecordHelper helper = helperRef.get();
        if (helper != null) {
            String filePath;
            Uri uri = null;
            // The output location is read from the helper before stopRecording is called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                uri = helper.getOutputUri();  // saved uri
                filePath = "";
            }else{
                filePath = helper.getOutputPath();
            }
            // Only ACTION_STOP stops the recording, but the result toast and trim navigation below
            // run for any action this receiver is given.
            if (ACTION_STOP.equals(intent.getAction())) {
                helper.stopRecording();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // A null Uri counts as a failed save and shows the generic error instead of
                // navigating.
                if(uri == null){
                    Toast.makeText(context, context.getString(R.string.exception_unknown_error),  Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context, "录屏已保存", Toast.LENGTH_LONG).show();
                    com.lorretec.DebugLog.d("StopBroadcastReceiver uri: " + uri.toString());
                    ActivityNavigator.startVideoTrim(context, uri);
                }

            }else{
                File file = new File(filePath);
                // Below API 26, success is judged only by the file existing; an empty or missing
                // path falls through to the error toast.
                if (file.exists()) {
                    Toast.makeText(context, "录屏已保存: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    // 通过媒体库索引录屏文件
                    MediaStoreInserter.insert(context, file.getAbsolutePath());
                    ActivityNavigator.startVideoTrim(context, Uri.fromFile(file));
                } else
                    Toast.makeText(context, context.getString(R.string.exception_unknown_error),  Toast.LENGTH_LONG).show();
            }
        }
    }

}
