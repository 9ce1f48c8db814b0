/*
 * Contract for a view that plays one media source (image files, a video file or a GIF file),
 * applies a FilterConfig and reports its size limits, play state and position as current and total
 * indices.
 */
package com.landeza.gifmaker.maker.widget;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.maker.model.FilterConfig;

import java.io.File;
import java.util.ArrayList;

public interface MediaView {
    void setFilter(@NonNull FilterConfig filter);
    @NonNull FilterConfig getFilter();
    Bitmap getFilterBitmap();

    int[] getMaxMediaResolution();
    Pair<Integer, Integer> getMaxMediaViewSize();

    void start();
    void stop();


    void seekTo(long position);
    boolean isPlaying();
    boolean isReady();

    void setImageFiles(ArrayList<Uri> list);
    void setVideoFile(File videoFile);
    void setGifFile(File gifFile);

    void refresh();
    void reset();

    void setDelayTime(int delayTime);

    // 获取视图
    View getView();


    void pause();

    long getTotalIndex();
    long getCurrentIndex();

    Pair<Integer, Integer> getMinMediaViewSize();

    /**
     * The listener is taken as a raw type, so the index type is not fixed here.
     */
    void setOnMediaPlayProgressChangeListener(PlayProgressListener listener);
}
