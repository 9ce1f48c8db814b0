/*
 * A Serializable bundle of the settings for turning a clip of a video into a GIF: source and
 * output paths, the clip's start and end time, frame rate, output size, quality and loop count.
 * Fields are filled through the seven-argument constructor or the setters. isValid reports whether
 * the minimum needed for a conversion is present.
 */
package com.telmetor.gifparser.bean.params;

import android.text.TextUtils;

import java.io.Serializable;

public class Video2GIFParams implements Serializable{
    private String sourcePath;
    private String outputPath;
    private long startTime;//截取视频的起始时间
    private long endTime;//截取视频的结束时间
    private int frameRate = 10;//生成gif 帧数 10
    private int width;//生成gif的宽度
    private int height;//生成gif的高度
    private int quality = 3;//生成gif 图片质量 默认为3
    private int repeatCount;//生成gif 循环次数

    public Video2GIFParams() {
    }

    /**
     * Leaves quality at 3 and repeatCount at 0.
     */
    public Video2GIFParams(String sourcePath, String outputPath, long startTime, long endTime, int frameRate, int width, int height) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
    }

    /**
     * TextUtils.isEmpty treats null and empty paths alike, and endTime, width, height and
     * frameRate must all be above zero. startTime, quality and repeatCount are not checked. For
     * example, a 480x270 setup with endTime 0 is invalid.
     */
    public boolean isValid(){
        return !TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(outputPath) && (endTime > 0 ) && (width > 0) && (height > 0) && (frameRate > 0);
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
}
