/*
 * Gathers the settings for one project. The media source and its size are fixed at construction.
 * The filter, stickers, crop rectangle, scale, output size, quality, progress, progress bar style,
 * output name and video extras are each changed through a setter. Quality starts at 80, progress
 * at 0 and enabled at true. Scale, width and height start at 0, and the other references start at
 * null.
 */
package com.landeza.gifmaker.maker.model;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class ProjectConfig {
    private boolean enabled = true;
    @NonNull
    private MediaSource source;// 素材源
    /**
     * The array is stored by reference, and getSourceSize hands back the same array, so writing to
     * it changes this config.
     */
    @NonNull
    private int[] sourceSize;// 素材源的宽高
    @Nullable
    private FilterConfig filter;// 滤镜
    @Nullable
    private ArrayList<StickerItem> stickers;// 贴图
    private float scale;
    private RectF cropRect;
    private int quality = 80;  // 质量
    private int progress = 0;// 进度
    private ProgressBarStyle progressBarStyle;// 进度条样式
    /**
     * Width and height are separate from sourceSize and start at 0 until they are set.
     */
    private int width; // 宽度
    private int height; // 高度
    @Nullable
    private String outputName;// 输出文件名
    /**
     * Null until setVideoExtra runs.
     */
    private VideoExtra videoExtra;

    public ProjectConfig(@NonNull MediaSource source, @NonNull int[] sourceSize) {
        this.source = source;
        this.sourceSize = sourceSize;
    }

    public int getProgress() {
        return progress;
    }

    @NonNull
    public RectF getCropRect() {
        return cropRect;
    }

    public int getWidth() {
        return width;
    }

    public int getQuality() {
        return quality;
    }

    @Nullable
    public String getOutputName() {
        return outputName;
    }

    @Nullable
    public FilterConfig getFilter() {
        return filter;
    }

    @NonNull
    public int[] getSourceSize() {
        return sourceSize;
    }

    @NonNull
    public MediaSource getSource() {
        return source;
    }

    public ProgressBarStyle getProgressBarStyle() {
        return progressBarStyle;
    }

    public int getHeight() {
        return height;
    }

    public float getScale() {
        return scale;
    }

    @Nullable
    public ArrayList<StickerItem> getStickers() {
        // Returns the stored list, not a copy, and it may be null.
        return stickers;
    }

    public VideoExtra getVideoExtra() {
        return videoExtra;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCropRect(@NonNull RectF cropRect) {
        this.cropRect = cropRect;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setOutputName(@Nullable String outputName) {
        this.outputName = outputName;
    }

    public void setFilter(@Nullable FilterConfig filter) {
        this.filter = filter;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setProgressBarStyle(ProgressBarStyle progressBarStyle) {
        this.progressBarStyle = progressBarStyle;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setStickers(@Nullable ArrayList<StickerItem> stickers) {
        this.stickers = stickers;
    }

    public void setVideoExtra(VideoExtra videoExtra) {
        this.videoExtra = videoExtra;
    }
}
