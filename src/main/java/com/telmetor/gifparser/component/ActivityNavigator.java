/*
 * Static helpers that open the app's screens. Most build an explicit Intent holding an input Uri
 * or a params object, plus an integer "action_type" extra that tells the shared ProcessingActivity
 * which job to run. The rest hand off to the target screen's own start helper. The class keeps no
 * state except the KEY_PARAMS key. Each call starts at most one activity. startCompress can start
 * none, startProcessingWithAd starts only inside the ad callback, and startVideoToGif picks its
 * target from a stored preference.
 */
package com.telmetor.gifparser.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.UriUtils;
import com.telmetor.gifparser.advertising.AdHelper;
import com.telmetor.gifparser.ui.EzGifMakerCopyActivity;
import com.telmetor.gifparser.ui.GifFrameExtractActivity;
import com.telmetor.gifparser.ui.MainActivity;
import com.telmetor.gifparser.ui.MyFilesActivity;
import com.telmetor.gifparser.ui.ProcessingActivity;
import com.telmetor.gifparser.ui.ResultShareActivity;
import com.telmetor.gifparser.ui.VideoTrim2GifActivity;
import com.telmetor.gifparser.ui.compress.CompressActivity;
import com.telmetor.gifparser.util.AppPreferences;
import com.landeza.gifmaker.maker.model.VideoExtra;
import com.landeza.giftools.AbsGIFRotateActivity;
import com.landeza.giftools.AbsGifPlayerActivity;
import com.landeza.giftools.GifFileUtils;
import com.landeza.giftools.model.GIFCompressParams;
import com.landeza.giftools.model.ParamsGifToVideo;

/**
 * Centralized activity navigation helpers
 */
public final class ActivityNavigator {

    /**
     * Extra key for the Parcelable/Serializable params object sent to ProcessingActivity.
     * startGifToVideo, startCompressProcessing and startVideoToGif all use it, so the receiver
     * reads the object from this one key.
     */
    public static final String KEY_PARAMS = "params";

    // ==================== Image Processing Navigation ====================
    
    /**
     * Start compress activity
     */
    public static void startCompress(Activity activity, Uri inputUri) {
        // CompressActivity takes a file path, not a Uri. If the Uri can't be turned into a File,
        // uri2File gives null and nothing is launched, with no feedback to the user.
        final File file = UriUtils.uri2File(inputUri);
        if (file == null) {
            return;
        }
        final String filepath = file.getAbsolutePath();
        CompressActivity.Companion.start(activity, filepath);
    }

    /**
     * Start GIF frame extract activity
     */
    public static void startFrameExtract(Activity activity, Uri inputUri) {
        Intent intent = new Intent(activity, GifFrameExtractActivity.class);
        intent.putExtra("input_uri", inputUri);
        activity.startActivity(intent);
    }

    /**
     * Start GIF to video conversion
     */
    public static void startGifToVideo(Activity activity, ParamsGifToVideo params) {
        Intent intent = new Intent(activity, ProcessingActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        // Each launch of ProcessingActivity here uses a different action_type under the same key:
        // 10, 13, 14 and 4. The rotate screen gets 15.
        intent.putExtra("action_type", 10);
        activity.startActivity(intent);
    }

    /**
     * Start compress GIF processing
     */
    public static void startCompressProcessing(Activity activity, GIFCompressParams params) {
        Intent intent = new Intent(activity, ProcessingActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        intent.putExtra("action_type", 13);
        activity.startActivity(intent);
    }

    /**
     * Start processing with ad
     */
    public static void startProcessingWithAd(AppCompatActivity activity, Uri inputUri) {
        // The Intent is built and started only inside the callback given to showAdThen, so
        // navigation waits for the ad step. The callback type expects a returned value, which is
        // why the lambda ends with return null.
        AdHelper.INSTANCE.showAdThen(activity, () -> {
            Intent intent = new Intent(activity, ProcessingActivity.class);
            // This path puts the Uri under "gif_path", not "input_uri" as the other Uri launches
            // do.
            intent.putExtra("gif_path", inputUri);
            intent.putExtra("action_type", 14);
            activity.startActivity(intent);
            return null;
        });
    }

    /**
     * Start rotate activity
     */
    public static void startRotate(Activity activity, Uri inputUri) {
        Intent intent = new Intent(activity, AbsGIFRotateActivity.class);
        intent.putExtra("input_uri", inputUri);
        intent.putExtra("action_type", 15);
        activity.startActivity(intent);
    }

    /**
     * Start GIF player
     */
    public static void startPlayer(Activity activity, Uri inputUri) {
        Intent intent = new Intent(activity, AbsGifPlayerActivity.class);
        intent.putExtra("input_uri", inputUri);
        activity.startActivity(intent);
    }

    // ==================== Share Result ====================

    /**
     * Share result file
     */
    public static void shareResult(Activity activity, Uri fileUri) {
        ResultShareActivity.newInstance(activity, fileUri);
    }

    // ==================== Navigation ====================

    /**
     * Open main activity
     */
    public static void openMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Open my files activity
     */
    public static void openMyFiles(Activity activity) {
        // Passes -1 as the tab index. MyFilesActivity receives it unchanged in
        // "default_tab_index".
        openMyFilesTab(activity, -1);
    }

    /**
     * Open my files activity with specific tab
     */
    public static void openMyFilesTab(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, MyFilesActivity.class);
        // The save folder is resolved at call time and passed along, so the files screen opens at
        // the current output location.
        String default_path = GifFileUtils.getSaveFolderPath(activity);
        intent.putExtra("default_folder_path", default_path);
        intent.putExtra("default_tab_index", tabIndex);
        activity.startActivity(intent);
    }

    // ==================== Video Processing Navigation ====================

    /**
     * Start video trim activity
     */
    public static void startVideoTrim(Context context, Uri inputUri) {
        VideoTrim2GifActivity.start(context, inputUri);
    }

    /**
     * Start video to GIF conversion
     */
    public static void startVideoToGif(Activity activity, VideoToGifModel videoToGifModel) {
        // An editable preference sends the user to the editor with a start/end range. Otherwise
        // the whole model goes straight to ProcessingActivity with action_type 4.
        if (AppPreferences.isVideoToGifEditable()) {
            // The end is start plus duration, in the model's own units. For example, start 2000
            // and duration 3000 give end 5000.
            long endTime = videoToGifModel.getStartTime() + videoToGifModel.getDuration();
            final VideoExtra videoExtra = new VideoExtra(videoToGifModel.getStartTime(), endTime, videoToGifModel.getFrameRate());
            EzGifMakerCopyActivity.startWithVideo(activity, videoToGifModel.getUri(), videoExtra);
        } else {
            Intent intent = new Intent(activity, ProcessingActivity.class);
            intent.putExtra(KEY_PARAMS, videoToGifModel);
            intent.putExtra("action_type", 4);
            activity.startActivity(intent);
        }
    }
}
