/*
 * Operations the tool screens hand off to an implementation: joining, converting to video,
 * reversing, cropping, saving a bitmap and applying quick edits.
 */
package com.landeza.giftools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.landeza.giftools.model.ParamsGifToVideo;

import java.util.ArrayList;

/**
 * GifQuickEditActivity calls applyEdits with value set to the chosen output scale and an empty
 * name.
 */
public interface GifToolsActions {
    // 拼接
    void connectGifs(Context activity, ArrayList<Uri> inputUriList, int width, int height, String name);

    // 转视频
    void convertToVideo(Activity activity, ParamsGifToVideo params);

    // 反转
    void reverseGif(Activity activity, Uri uri);

    // 裁切
    void cropGif(Activity activity, Uri uri, RectF cropParams);

    // 保存图片
    void saveBitmap(Context activity, @NonNull Bitmap bitmap, String uniqueCode);

    // 快速编辑
    void applyEdits(Activity activity, Uri uri, float speed, float value, int rotateDegrees, int trimStartFrame, int trimEndFrame, RectF cropParams, String name);
}
