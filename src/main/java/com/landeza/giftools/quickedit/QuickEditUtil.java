/*
 * Turns a source GIF into an edited copy on a worker thread. Frames are decoded one by one and
 * kept only inside the inclusive trim range. Each kept frame is rotated, cropped by a rectangle
 * given as fractions, scaled to one output size and encoded with a frame delay derived from the
 * play speed. computeOutputSize supplies that size, and reportProgress forwards percentages to an
 * optional callback. The storage connector must be prepared before encoding starts, and it is
 * committed only after the encoder is closed; the committed Uri is the result.
 */
package com.landeza.giftools.quickedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.lorretec.EditOutput;
import com.landeza.giftools.GifFileUtils;
import com.landeza.giftools.GifProcessor;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.File;

import app.imaging.BitmapUtil;
import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public final class QuickEditUtil {

    private static final String LOG_TAG = "QuickEditUtil";

    /**
     * Rotation by 90 or 270 swaps the sides before the crop fractions apply; any other value, 180
     * included, keeps them. A 400x300 source at 90 with a 0.5 by 0.5 crop gives 150x200. An empty
     * or inverted rectangle leaves the full rotated size.
     */
    public static int[] computeOutputSize(int originWidth, int originHeight, int rotation, RectF croppedRatio) {
        // 根据旋转角度确定输出的图片尺寸
        if (rotation == 90 || rotation == 270) {
            int temp = originWidth;
            originWidth = originHeight;
            originHeight = temp;
        }
        int outputWidth = originWidth;
        int outputHeight = originHeight;
        float widthScale = croppedRatio.width();
        float heightScale = croppedRatio.height();
        if(widthScale > 0 && heightScale > 0){
            outputWidth = (int) (outputWidth * widthScale);
            outputHeight = (int) (outputHeight * heightScale);
        }
        return new int[]{outputWidth, outputHeight};
    }
    private static void reportProgress(int percent, GifProcessor.ProgressCallback progressCallback) {
        if (progressCallback != null) {
            progressCallback.onProgress(percent);
        }
    }

    /**
     * 快捷编辑动图
     */
    @WorkerThread
    public static Uri exportEditedGif(Context context,
                                      Uri gifUri,
                                      float playSpeed,
                                      float outputOriginSizeScale,
                                      int rotation,
                                      int trimStart,
                                      int trimEnd,
                                      RectF croppedRatio,
                                      String storeFileName,
                                      GifProcessor.ProgressCallback progressCallback) throws Exception {
        // Missing inputs return null rather than throwing. A failed storage prepare, further down,
        // throws instead.
        if (context == null || gifUri == null) {
            return null;
        }
        // The trim bounds are frame indices and both are inclusive. Because equal values are
        // refused, a one-frame trim cannot be exported.
        if (trimStart >= trimEnd) {
            Log.e(LOG_TAG, "quickEdit() params error: trim end index should bigger than trim start index.");
            return null;
        }
        // 如果文件名为空，则用时间戳命名
        if (TextUtils.isEmpty(storeFileName)) {
            storeFileName = GifFileUtils.currentTimestamp() + ".gif";
        }
        // 创建用于保存结果图片的文件对象
        EditOutput storageConnector = GifFileUtils.createStorageConnector(context, storeFileName);
        if (!storageConnector.prepare()) {
            Log.e(LOG_TAG, "quickEdit() prepare failed");
            throw new UnsupportedOperationException("crop prepare failed");
        }

        // The encoder writes to this file's path, and only commit() turns it into the returned
        // Uri.
        File oos = storageConnector.getFile();
        // 解析GIF动图的对象
        GifDecoder decoder = new GifDecoder(new InputSource.UriSource(context.getContentResolver(), gifUri));
        // 对GIF的每一帧做处理的临时图片容器
        Bitmap frameHolder = null;
        try {
            // 当前输入GIF图片的一些基本信息
            int framesNumber = decoder.getNumberOfFrames();
            int loopDurationMs = decoder.getDuration();
            int originGifWidth = decoder.getWidth();
            int originGifHeight = decoder.getHeight();
            // A single ARGB bitmap at the source size receives every decoded frame, and the outer
            // finally recycles it.
            frameHolder = Bitmap.createBitmap(originGifWidth, originGifHeight, Bitmap.Config.ARGB_8888);
            // The delay is the average source delay divided by the speed. With a 2000 ms loop, 20
            // frames and a speed of 0.5, 2000/20 gives 100 and 100/0.5 gives 200 ms. The first
            // division is integer division, so its remainder is dropped before the speed applies.
            int frameDurationMs = framesNumber > 0 ? Math.round(loopDurationMs / framesNumber / playSpeed) : 0; // 每帧停留时间

            if (framesNumber > 0) {
                // Output scaling comes after the rotate and crop sizing, so 150x200 at a scale of
                // 0.5 becomes 75x100.
                int[] outputGifSize = computeOutputSize(originGifWidth, originGifHeight, rotation, croppedRatio);
                // 计算得到最终输出的GIF图片大小尺寸，并按输出尺寸和输入尺寸的缩放比调整
                int outputWidth = (int) (outputGifSize[0] * outputOriginSizeScale);
                int outputHeight = (int) (outputGifSize[1] * outputOriginSizeScale);

                // 遍历每一帧做处理，最后生成GIF图
                GifEncoder encoder = new GifEncoder();
                // The output size is fixed at init, which is why every frame is scaled to exactly
                // this size before it is encoded.
                encoder.init(outputWidth, outputHeight, oos.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);

                try {
                    for (int index = 0; index < framesNumber; index++) {
                        // Every index is decoded in order, but only frames inside the inclusive
                        // range are rotated, cropped and encoded.
                        decoder.seekToFrame(index, frameHolder);
                        if (index >= trimStart && index <= trimEnd) {
                            // 先旋转
                            Bitmap rotatedFrame = BitmapUtil.rotateBitmap(frameHolder, rotation);
                            // 再裁剪
                            Bitmap croppedFrame = BitmapUtil.cropBitmap(rotatedFrame, croppedRatio);
                            Bitmap outputFrame = Bitmap.createScaledBitmap(croppedFrame, outputWidth, outputHeight, true);
                            // 将处理后的帧编码进生成的GIF中
                            if (outputFrame != null) {
                                encoder.encodeFrame(outputFrame, frameDurationMs);
                            }
                            // Progress counts source indices against the whole frame count and is
                            // capped at 98, leaving 99 for the finish. With 50 frames, index 24
                            // reports 49. Frames outside the range report nothing.
                            reportProgress((int) ((index + 1) * 1.f / framesNumber * 98), progressCallback);
                        }
                    }
                } finally {
                    // Releases the encoder whether or not a frame throws; the commit below is
                    // reached only after this.
                    encoder.close();
                }
                reportProgress(99, progressCallback);
                return storageConnector.commit();
            }

            // A GIF with no frames returns null without committing the prepared output.
            return null;
        } finally {
            // The decoder and the frame buffer are released on the normal return, on the null
            // return and when an exception is thrown.
            decoder.recycle();
            if (frameHolder != null) {
                frameHolder.recycle();
            }
        }
    }
}
