/*
 * Builds a GIF on a background thread from a list of images, a single URI, or a video time range,
 * then saves it to the media store. onPreExecute shows a progress dialog. doInBackground runs
 * makeGif, which prepares the output file, opens the encoder at the computed output size, picks a
 * frame source, and sends each frame through processFrame. onProgressUpdate and onPostExecute pass
 * progress and the MakeResult back to the activity, which is held only weakly. processFrame
 * depends on fields that makeGif sets first: the encoder, the output size, and the optional GPU
 * filter.
 */
package com.landeza.gifmaker.maker;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretec.AppLog;
import com.landeza.gifmaker.maker.filter.GPUImageFilterTools;
import com.landeza.gifmaker.maker.frame.video.VideoFrameExtractor;
import com.landeza.gifmaker.maker.model.FilterConfig;
import com.landeza.gifmaker.maker.model.MakeResult;
import com.landeza.gifmaker.maker.model.MediaSource;
import com.landeza.gifmaker.maker.model.ProgressBarStyle;
import com.landeza.gifmaker.maker.model.ProjectConfig;
import com.landeza.gifmaker.maker.model.StickerItem;
import com.landeza.gifmaker.maker.model.VideoExtra;
import com.landeza.gifmaker.maker.sticker.DrawableSticker;
import com.landeza.gifmaker.maker.sticker.Sticker;
import com.landeza.gifmaker.maker.util.BitmapUtils;
import com.landeza.gifmaker.maker.util.MakerLog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import framehelper.FrameHelper;
import framehelper.UriFrameHelper;
import framehelper.UriListFrameHelper;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public final class GifMakeTask extends AsyncTask<Void, Integer, MakeResult> {
    private static final String TAG = "GifMaker";

    /**
     * A weak reference, so a running task does not keep a closed activity in memory. Every use
     * checks it for null.
     */
    private WeakReference<MakeGifActivity> activityRef;
    private GifOutputConfig outputConfig;
    private ProjectConfig taskConfig;
    private final Paint paint;

    /**
     * Stays null when the activity was missing or finishing in onPreExecute. The progress and
     * result callbacks check for that.
     */
    private com.landeza.gifmaker.maker.widget.ProgressDialog2 progressDialog;

    //Task configs.
    private MediaSource sourceConfig;
    /**
     * Fractions of the frame, not pixels. makeGif multiplies its width and height by the source
     * size, and processFrame crops by these ratios.
     */
    @NonNull
    private RectF cropRect;
    private ArrayList<Uri> frameUris;
    private ArrayList<StickerItem> stickers;
    private int[] baseSize;
    private ProgressBarStyle progressStyle;
    private final int frameCount;
    private final int scaleMode;
    //Task execute helper
    private GPUImage gpuImage;
    private GPUImageFilter gpuFilter;
    private GifEncoder2 gifEncoder;
    private String fileName;
    private int sourceWidth, sourceHeight;
    private int outputWidth, outputHeight;
    //Settings
    private int frameDelay;
    private FilterConfig filterConfig;
    private int encoderMode;

    /**
     * Reads most settings from the project config once. The per-frame code uses these fields,
     * while makeGif still reads the scale and the video options from taskConfig directly.
     */
    public GifMakeTask(MakeGifActivity gifActivity, GifOutputConfig outputConfig, ProjectConfig taskConfig) {
        this.activityRef = new WeakReference<>(gifActivity);
        this.outputConfig = outputConfig;
        this.taskConfig = taskConfig;
        this.paint = ProgressBarRenderer.createPaint();
        this.sourceConfig = taskConfig.getSource();
        this.frameUris = sourceConfig.getUris();
        this.cropRect = taskConfig.getCropRect();
        this.frameDelay = taskConfig.getQuality();
        this.encoderMode = taskConfig.getHeight();
        this.fileName = taskConfig.getOutputName();
        this.filterConfig = taskConfig.getFilter();
        this.stickers = taskConfig.getStickers();
        this.baseSize = taskConfig.getSourceSize();
        this.progressStyle = taskConfig.getProgressBarStyle();
        this.frameCount = taskConfig.getWidth();
        this.scaleMode = taskConfig.getProgress();
    }

    /**
     * Draws the stickers that are visible at the given frame onto a copy of the bitmap.
     *
     * @param baseSize the size the stickers were laid out on.
     * @return the copy with the stickers drawn, or null if there is nothing to draw
     */
    private Bitmap drawStickers(@NonNull Bitmap bitmap, ArrayList<StickerItem> stickers, int[] baseSize,
                                int targetWidth, int targetHeight, int targetIndex) {
        // Draws on a mutable ARGB_8888 copy, so the fitted input bitmap is left unchanged. If
        // stickers exist but none is visible at this index, the unchanged copy is still returned.
        final Bitmap bitmapClone;
        if (stickers != null && stickers.size() > 0 && baseSize != null) {
            bitmapClone = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            final Canvas canvas = new Canvas(bitmapClone);
            for (StickerItem stickerItem : stickers) {
                if (stickerItem != null && stickerItem.sticker != null) {
                    Sticker sticker = stickerItem.sticker;
                    // startFrame and endFrame count from 1 and both ends are included. For
                    // example, startFrame 1 and endFrame 3 show the sticker on indices 0, 1 and 2.
                    int sStart = stickerItem.startFrame - 1;
                    int sEnd = stickerItem.endFrame - 1;
                    if (targetIndex >= sStart && targetIndex <= sEnd) {
                        int hoverWidth = baseSize[0];
                        int hoverHeight = baseSize[1];
                        // Stickers were placed on a canvas of baseSize, so they are rescaled to
                        // the target. For example, a 360x640 base and a 720x1280 target give
                        // ratios of 2.0 and 2.0.
                        float widthScaleRatio = targetWidth * 1.0F / hoverWidth * 1.0F;
                        float heightScaleRatio = targetHeight * 1.0F / hoverHeight * 1.0F;
                        // Only DrawableSticker instances are rendered here; other Sticker types
                        // are skipped.
                        if (sticker instanceof DrawableSticker) {
                            DrawableSticker dSticker = (DrawableSticker) sticker;
                            dSticker.drawScaled(canvas, widthScaleRatio, heightScaleRatio);
                            Log.d(TAG, "Draw sticker");
                        }
                    }
                }
            }
        } else {
            bitmapClone = null;
        }
        return bitmapClone;
    }

    /**
     * Steps run in this order: fit to canvas, draw stickers, apply the filter, crop, draw the
     * progress bar, then resize to the output size. Stickers are therefore drawn in full-frame
     * coordinates, while the progress bar spans the cropped frame. A null source adds no frame and
     * publishes no progress.
     */
    private void processFrame(@Nullable Bitmap src, int index, int width, int height) {
        if (src == null) {
            MakerLog.d(TAG + " getRealBitmap is null, index= " + index);
            return;
        }
        Bitmap bitmap = BitmapUtils.fitIntoCanvas(src, width, height, scaleMode);

        Bitmap retBitmap = drawStickers(bitmap, stickers, baseSize, width, height, index);
        if (retBitmap != null) {
            bitmap = retBitmap;
        }

        // Both are set in makeGif only when a filter type is configured. A null result from
        // applyFilter keeps the unfiltered bitmap.
        if (gpuFilter != null && gpuImage != null) {
            Bitmap tmpBitmap = BitmapUtils.applyFilter(bitmap, gpuImage, gpuFilter);
            if (tmpBitmap != null) {
                bitmap = tmpBitmap;
            }
        }
        //Clip image
        bitmap = BitmapUtils.cropByRatio(bitmap, cropRect);

        // Copied so that the Canvas has a mutable bitmap to draw on.
        if (progressStyle != null && progressStyle.getWidth() != 0) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);

            // The bar grows with each frame. For example, with frameCount 10, index 0 fills 0.1 of
            // the width and index 9 fills all of it.
            float progressRatio = (index + 1) * 1.0f / frameCount;
            ProgressBarRenderer.drawProgress(
                    canvas,
                    paint,
                    new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(), progressRatio,
                    progressStyle);
        }

        // Frames must reach the encoder at exactly the size passed to open, so any mismatch is
        // scaled to outputWidth x outputHeight.
        if (bitmap.getWidth() == outputWidth && bitmap.getHeight() == outputHeight) {
            gifEncoder.addFrame(bitmap, frameDelay);
        } else {
            //Scale input bitmap if output size is not equal the bitmap.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, outputWidth, outputHeight, true);
            gifEncoder.addFrame(resizedBitmap, frameDelay);
        }
        // Maps frame progress onto 1 to 99. For example, index 4 of 10 gives 0.5, then 49 + 1 =
        // 50, and the last frame gives 99. makeGif also publishes 1 before the frames and 99 after
        // them.
        float progress = (index + 1) * 1.0f / (frameCount * 1.0F);
        publishProgress((int) (progress * 98.0F) + 1);
    }

    /**
     * Used on failure paths after the encoder has been opened. Close errors are only logged, so
     * the original failure message is the one returned.
     */
    private void closeEncoderQuietly() {
        try {
            gifEncoder.close();
        } catch (Exception e) {
            MakerLog.v("gifEncoder close failed: " + e.getMessage());
        }
    }

    @NonNull
    private MakeResult makeGif() {
        // If the activity has already been collected, there is no context for the resolver or the
        // writer, so the build stops at once.
        MakeGifActivity activity = activityRef.get();
        if (activity == null) {
            return new MakeResult(false, "UnKwnon error");
        }
        ContentResolver resolver = activity.getContentResolver();
        publishProgress(1);

        // An output name from the project config takes priority; the output config's default name
        // is used only when it is empty.
        if (TextUtils.isEmpty(fileName)) {
            fileName = outputConfig.getFileName();
        }
        String folderName = outputConfig.getOutputDir(activity);
        GifMediaWriter writer = new GifMediaWriter(activity, fileName, folderName);
        writer.setMimeType("image/gif");
        // The writer is prepared before the encoder is created, because the encoder needs the path
        // of the prepared file.
        if (!writer.prepare()) {
            MakeResult result = new MakeResult(false);
            result.setMessage("Prepare failed.");
            return result;
        }
        File export = writer.getOutputFile();

        gifEncoder = outputConfig.createEncoder();
        int repeat;
        // encoderMode 1 loops forever and 3 loops once. 0, 2 and any other value give MODE_NONE.
        switch (encoderMode) {
            case 1:
                repeat = GifEncoder2.MODE_LOOP_FOREVER;
                break;
            case 3:
                repeat = GifEncoder2.MODE_LOOP_ONCE;
                break;
            case 0:
            case 2:
            default:
                repeat = GifEncoder2.MODE_NONE;
        }
        // The size must have exactly two entries, width then height. Anything else ends the build
        // before open, so the encoder is not closed here.
        final int[] sourceSize = sourceConfig.resolveSize(activity);
        if (sourceSize == null || sourceSize.length != 2) {
            MakerLog.v("First bitmap real size is empty.");
            return new MakeResult(false, "Picture(0) size is invalid.");
        }
        sourceWidth = sourceSize[0];
        sourceHeight = sourceSize[1];
        float scale = taskConfig.getScale();
        // Cropped, scaled and truncated toward zero. For example, a width of 1000 with a crop
        // width of 0.5 and a scale of 0.8 gives 400.
        outputWidth = (int) (sourceWidth * cropRect.width() * scale);
        outputHeight = (int) (sourceHeight * cropRect.height() * scale);

        MakerLog.v(String.format(Locale.getDefault(), "GIF size: %dx%d", outputWidth, outputHeight));
        try {
            gifEncoder.open(outputWidth, outputHeight, export.getAbsolutePath(), repeat);
        } catch (Exception e) {
            MakerLog.v(e.getMessage());
            return new MakeResult(false,
                    String.format(Locale.getDefault(), "GifEncoder init failed with %dx%d path= %s",
                            outputWidth, outputHeight, export.getAbsolutePath()));
        }
        // Set after a successful open, so the media-store entry records the final GIF dimensions.
        writer.setGifSize(outputWidth, outputHeight);

        gpuFilter = null;
        gpuImage = null;
        // The strength is applied through the adjuster before any frame is processed, so every
        // frame uses the same filter settings.
        if (filterConfig != null && filterConfig.filterType != null) {
            gpuFilter = GPUImageFilterTools.createFilter(activity, filterConfig.filterType);
            GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(gpuFilter);
            adjuster.adjust(filterConfig.strength);
            gpuImage = new GPUImage(activity);
        }

        FrameHelper frameHelper = null;
        int type = sourceConfig.getType();
        // Video frames arrive through the extractor callback, each one going through the same
        // processFrame as the image sources.
        if (type == SourceType.VIDEO) {
            VideoExtra options = taskConfig.getVideoExtra();
            final VideoFrameExtractor videoFrameExtrator = new VideoFrameExtractor(
                    options.getStartTime(),
                    options.getEndTime(),
                    options.getFrameRate(),
                    new VideoFrameExtractor.FrameCallback() {
                        @Override
                        public void onFrame(Bitmap frame, int index) {
                            processFrame(frame, index, sourceWidth, sourceHeight);
                        }
                    });
            try {
                videoFrameExtrator.extractFrames(activity, sourceConfig.getUri());
            } catch (IOException e) {
                MakerLog.d("videoFrameExtrator startExtractFrames failed: " + e.getMessage());
                closeEncoderQuietly();
                return new MakeResult(false, "videoFrameExtrator startExtractFrames failed: " + e.getMessage());
            }
        } else {
            // Any type that matches no branch leaves frameHelper null, and the build fails with
            // "FrameHelper create failed.".
            if (type == SourceType.BITMAP_LIST) {
                frameHelper = new UriListFrameHelper(resolver, frameUris);
            } else if (type == SourceType.URI_LIST) {
                frameHelper = new UriFrameHelper(resolver, sourceConfig.getUri());
            }
            if (frameHelper == null) {
                closeEncoderQuietly();
                return new MakeResult(false, "FrameHelper create failed.");
            }
            if (!frameHelper.init()) {
                closeEncoderQuietly();
                return new MakeResult(false, "FrameHelper init failed.");
            }
            // Frames are pulled one at a time until next returns false. Each one is processed and
            // added before the next is decoded.
            while (frameHelper.next()) {
                int cIndex = frameHelper.getIndex();
                Bitmap bitmap = frameHelper.get();
                processFrame(bitmap, cIndex, sourceWidth, sourceHeight);
            }
        }
        publishProgress(99);
        // The encoder is closed before the media-store save, so the saved entry refers to the
        // finished file. A close error fails the whole build.
        try {
            gifEncoder.close();
        } catch (Exception e) {
            e.printStackTrace();
            MakerLog.v("gifEncoder close failed: " + e.getMessage());
            return new MakeResult(false, "GifEncoder internal error.");
        }
        // A null Uri means the GIF file was written but not registered, and it is reported as a
        // failure.
        final Uri uri = writer.saveToMediaStore();
        if (uri != null) {
            AppLog.log(TAG + " save to media store: " + uri.toString());
        } else {
            MakerLog.d(TAG + " save to media store failed.");
            return new MakeResult(false, "save Gif to media store failed.");
        }
        return new MakeResult(true, export, uri);
    }

    @Override
    protected MakeResult doInBackground(Void... params) {
        return makeGif();
    }

    @Override
    protected void onPostExecute(MakeResult result) {
        super.onPostExecute(result);
        // The dialog is closed before the result is handed over, whether the build succeeded or
        // failed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppLog.log(TAG + " onPostExecute");
        MakeGifActivity activity = activityRef.get();
        if (activity != null) {
            activity.handleMakeGifResult(result);
        } else {
            AppLog.log(TAG + " onPostExecute, but gifActivity is null");
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // The value is always one of those published by makeGif or processFrame, from 1 to 99.
        int currProgress = progress[0];
        if (progressDialog != null) {
            progressDialog.setProgress(currProgress);
            progressDialog.setProgressText(currProgress + "%");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        MakeGifActivity activity = activityRef.get();
        // No dialog is created for a finishing activity. Showing one there could fail because the
        // window is going away.
        if (activity != null && !activity.isFinishing()) {
            this.progressDialog = new com.landeza.gifmaker.maker.widget.ProgressDialog2(activity);
            this.progressDialog.setTitle(R.string.processing);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }
}
