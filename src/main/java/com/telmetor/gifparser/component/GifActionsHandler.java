/*
 * Implements GifToolsActions mostly by turning each request into a screen launch. Crop, edit and
 * join requests start ProcessingActivity with an action_type value and their inputs as extras. A
 * bitmap is saved as PNG to the save folder, and a toast reports the result. A reversed GIF opens
 * the share screen. Video conversion first reads the GIF's metadata to decide whether to suggest
 * compressing it. No state is kept between calls.
 */
package com.telmetor.gifparser.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lorretec.ImageSaver;
import com.blankj.utilcode.util.UriUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.ProcessingActivity;
import com.telmetor.gifparser.ui.ResultShareActivity;
import com.telmetor.gifparser.ui.compress.CompressActivity;
import com.landeza.giftools.GifFileUtils;
import com.landeza.giftools.GifToolsActions;
import com.landeza.giftools.model.ParamsGifToVideo;
import com.lxj.xpopup.XPopup;
import popup.CancelListener;
import popup.ConfirmListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import pl.droidsonroids.gif.GifAnimationMetaData;

public class GifActionsHandler implements GifToolsActions {

    @Override
    public void cropGif(Activity activity, Uri uri, RectF crop) {
        // A null crop or Uri returns quietly, without launching anything.
        if (crop == null || uri == null) return;
        Intent intent = new Intent(activity, ProcessingActivity.class);
        // Extra keys differ by action: "Crop"/"GifPath" here, "crop"/"uri" in applyEdits, so the
        // receiver has to read the keys that match the action_type.
        intent.putExtra("Crop", crop);
        intent.putExtra("GifPath", uri);
        intent.putExtra("action_type", 16);
        activity.startActivity(intent);
        // The caller is finished after the launch, so Back does not return to it; applyEdits
        // leaves its caller running.
        activity.finish();
    }

    @Override
    public void applyEdits(Activity activity, Uri gif, float speed, float scale, int rotate, int start, int end, RectF crop, String titleExtra) {
        Intent intent = new Intent(activity, ProcessingActivity.class);
        intent.putExtra("action_type", 21);
        intent.putExtra("uri", gif);
        intent.putExtra("speed", speed);
        intent.putExtra("scale", scale);
        intent.putExtra("rotate", rotate);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        intent.putExtra("crop", crop);
        intent.putExtra("filename", titleExtra);
        activity.startActivity(intent);
    }

    @Override
    public void saveBitmap(Context context, @NonNull Bitmap bitmap, String name) {
        String savePath = GifFileUtils.getSaveFolderPath(context);
        Uri outPutUri;
        // A null returned Uri is treated as a failed save.
        outPutUri = ImageSaver.saveImage(context.getContentResolver(), bitmap, savePath, name, "image/png");
        if (outPutUri == null) {
            Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
        } else {
            // The success message is the label, a colon, then the save folder path.
            String msg = String.format(Locale.getDefault(), "%s: %s", context.getString(R.string.save_success), savePath);
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void reverseGif(Activity activity, Uri newGif) {
        // No activity, or one that is finishing, ends the call with no feedback.
        if (activity == null) return;
        if (activity.isFinishing()) return;
        // A null result counts as a failed save and only shows a toast.
        if (newGif == null) {
            Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ResultShareActivity.newInstance(activity, newGif);
    }

    @Override
    public void connectGifs(Context context, ArrayList<Uri> uris, int width, int height, String filename) {
        Intent intent = new Intent(context, ProcessingActivity.class);
        // The Uri list is passed as a parcelable array list, keeping its order.
        intent.putParcelableArrayListExtra("uri_array", uris);
        intent.putExtra("filename", filename);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("action_type", 22);
        context.startActivity(intent);
    }

    @Override
    public void convertToVideo(Activity activity, final ParamsGifToVideo params) {
        try {
            // Reading the metadata can throw IOException; then nothing is opened and only the
            // stack trace is printed.
            GifAnimationMetaData data = new GifAnimationMetaData(activity.getContentResolver(), params.uri);
            int frames = data.getNumberOfFrames();
            // Only the larger side is compared, so 300x600 counts as 600.
            int max = Math.max(data.getWidth(), data.getHeight());
            // Both limits are strict: 120 frames at 300x200 prompts on frames, 50 frames at
            // 400x600 prompts on size, and 50 frames at 480x320 converts directly.
            if (frames > 80 || max > 480) {
                // In this prompt the confirm listener leads to compression and the cancel listener
                // goes on to conversion with the same params.
                new XPopup.Builder(activity)
                        .asConfirm("提醒", "GIF文件过大，处理时间可能较长，建议先压缩该GIF",
                                "继续GIF转视频",
                                "GIF压缩",
                                new ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // If the Uri can't be mapped to a file, confirming does
                                        // nothing.
                                        java.io.File gifFile = UriUtils.uri2File(params.uri);
                                        if (gifFile == null) return;
                                        String gifPath = gifFile.getAbsolutePath();
                                        // The compression screen takes a file path, so the Uri is
                                        // first turned into a File.
                                        CompressActivity.Companion.start(activity, gifPath);
                                    }
                                },
                                new CancelListener() {
                                    @Override
                                    public void onCancel() {
                                        ActivityNavigator.startGifToVideo(activity, params);
                                    }
                                }, false).show();
            } else {
                ActivityNavigator.startGifToVideo(activity, params);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
