/*
 * Opens a crop screen for a GIF URI and, once a crop rectangle is reported, passes the rectangle,
 * the GIF's path and an action code to ProcessingActivity.
 */
package com.landeza.func;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import com.landeza.giftools.AbsGifCropActivity;
import com.landeza.process.ProcessingActivity;

public class GifCropActivity extends AbsGifCropActivity {
    private static final String TAG = "GifCropActivity";

    /**
     * The URI goes under the "input_uri" extra key and is started from the caller's activity.
     */
    public static void launch(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, GifCropActivity.class);
        intent.putExtra("input_uri", uri);
        activity.startActivity(intent);
    }

    @Override
    public void onCropRect(RectF info) {
        if (info != null) {
            // Logged size multiplies the GIF's dimensions by the rectangle's, e.g. width 400 × 0.5
            // gives 200.
            Log.d(TAG, " 最终裁剪尺寸 width: " + gifInfo.getWidth() * info.width() + " height: " + gifInfo.getHeight() * info.height());
            Intent intent = new Intent(this, ProcessingActivity.class);
            intent.putExtra("Crop", info);
            intent.putExtra("GifPath", gifInfo.getPath());
            intent.putExtra("action_type", 16);
            startActivity(intent);
        }
    }
}
