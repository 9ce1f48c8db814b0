/*
 * Builds a new GIF from a list of frame image files on a background thread. It draws a caption on
 * each frame whose index falls inside a TimestampedData range, and sends the saved file's Uri, or
 * null on any failure, to GifHandler.handleSaveResult. Output goes to a timestamp-named file
 * prepared through GifFileUtils' storage connector. The frame size comes from the first file.
 * SizeTracker supplies the text color (getOffset), size multiplier (getIndex), vertical shift
 * (getCount) and frame delay (getDelay). onPreExecute creates the dialog that progress updates and
 * onPostExecute later dismisses.
 */
package com.telmetor.gifparser.component;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;

import com.lorretec.AppLog;
import com.lorretec.EditOutput;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.util.RatioUtil;
import com.landeza.giftools.GifFileUtils;
import com.landeza.giftools.ProcessingDialog;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.media.SizeTracker;
import app.media.TimestampedData;

/**
 * Task for saving GIF with text overlays
 */
public class TextGifSaveTask extends AsyncTask<Void, Integer, Uri> {

    // UI constants
    public static final float TEXT_SIZE_RATIO = 0.085f;
    /**
     * The caption's starting y position as a fraction of frame height, before the text height and
     * extra shift are added.
     */
    public static final float TEXT_Y_RATIO = 0.8f;
    /**
     * Used to center the caption horizontally.
     */
    public static final float HALF_RATIO = 0.5f;
    public static final int DEFAULT_QUALITY = 80;
    
    // Weak reference to the handler
    private final WeakReference<GifHandler> handlerRef;
    
    // Task parameters
    private final ArrayList<File> files;
    /**
     * Each item pairs caption text (name) with an inclusive frame-index range in values[0] and
     * values[1].
     */
    private final ArrayList<TimestampedData> textItems;
    private final SizeTracker style;
    /**
     * Used only as the progress denominator. The loop runs over files.size().
     */
    private final int totalFrames;
    
    // UI components
    private ProcessingDialog progressDialog;

    /**
     * Constructor
     * @param handler Handler for UI callbacks
     * @param files List of frame files
     * @param textItems List of text items to apply
     * @param style Text styling parameters
     * @param totalFrames Total number of frames
     */
    public TextGifSaveTask(GifHandler handler,
                           ArrayList<File> files,
                           ArrayList<TimestampedData> textItems,
                           SizeTracker style,
                           int totalFrames) {
        this.handlerRef = new WeakReference<>(handler);
        this.files = files;
        this.textItems = textItems;
        this.style = style;
        this.totalFrames = totalFrames;
    }

    private void onCancelDialog(DialogInterface dialog) {
        cancel(true);
    }

    @Override
    protected Uri doInBackground(Void... params) {
        // Check if task was cancelled
        if (isCancelled()) {
            // A task cancelled before it starts skips all file work.
            return null;
        }

        GifHandler handler = handlerRef.get();
        if (handler == null) {
            return null;
        }
        
        // Validate input parameters
        if (style == null || textItems == null || textItems.size() <= 0) {
            // With no style, or a null or empty caption list, nothing is saved and the handler
            // receives null.
            AppLog.e("SaveTextGifTask params error.");
            return null;
        }
        
        // Generate output file
        String filename = GifFileUtils.currentTimestamp() + ".gif";
        // The file name is a current timestamp plus ".gif". The connector decides where it is
        // stored and what Uri is returned.
        EditOutput storageConnector = GifFileUtils.createStorageConnector(handler, filename);
        
        // Prepare output location
        boolean prepare = storageConnector.prepare();
        // If the output location can't be prepared, the task stops before any encoding.
        if (!prepare) {
            AppLog.e("SaveTextGifTask storageConnector.prepare() failed.");
            return null;
        }
        File gifSaved = storageConnector.getFile();

        // encoderOpen tells the catch block whether the native encoder still needs closing. It is
        // set back to false before the normal close, so a failure inside close() does not lead to
        // a second close.
        GifEncoder gifEncoder = null;
        boolean encoderOpen = false;
        try {
            // Initialize GIF encoder
            gifEncoder = new GifEncoder();
            
            // Get dimensions from first frame
            File item = files.get(0);
            // A bounds-only decode reads the first frame's size without loading pixels. That size
            // is used for the whole GIF. An empty file list throws here and ends in a null result.
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.getAbsolutePath(), decodeOptions);
            int width = decodeOptions.outWidth;
            int height = decodeOptions.outHeight;
            
            // Initialize encoder
            gifEncoder.init(width, height, gifSaved.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
            encoderOpen = true;
            
            // Process each frame
            Bitmap bitmap;
            for (int i = 0; i < files.size(); i++) {
                // Load and prepare frame
                String framePath = files.get(i).getAbsolutePath();
                // If a file can't be decoded, decodeFile returns null, and the exception that
                // follows is caught, giving a null result.
                bitmap = BitmapFactory.decodeFile(framePath);
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                
                // Find text for current frame
                TimestampedData currentText = TextRangeUtils.findTextForFrame(textItems, i);
                
                // Apply text if available
                if (currentText != null) {
                    // Decoded bitmaps are immutable, so a mutable copy is made for the Canvas. A
                    // missing config falls back to ARGB_8888.
                    Bitmap.Config bitmapConfig = bitmap.getConfig();
                    // Set default config if null
                    if (bitmapConfig == null) {
                        bitmapConfig = Bitmap.Config.ARGB_8888;
                    }
                    // Create mutable bitmap copy
                    bitmap = bitmap.copy(bitmapConfig, true);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(style.getOffset());
                    // The size scales with frame height. For example, height 400 gives 400 * 0.085
                    // = 34 px, and getIndex 1.5 makes that 51 px.
                    paint.setTextSize(bitmapHeight * TEXT_SIZE_RATIO * style.getIndex());
                    Rect bounds = new Rect();
                    String text = currentText.name;
                    paint.getTextBounds(text, 0, text.length(), bounds);
                    // Centers the text horizontally. With width 400 and text width 100, x is 150.
                    int x = (int) ((bitmap.getWidth() - bounds.width()) * HALF_RATIO);
                    // y is the text baseline. With height 400 and text height 30, a count of 0
                    // gives 320 + 30 = 350, and a count of 1 adds 40 for 390.
                    int y = (int) (bitmap.getHeight() * TEXT_Y_RATIO + bounds.height() + bitmap.getHeight() * 0.1f * style.getCount());
                    canvas.drawText(text, x, y, paint);
                }
                // Progress is reported before the frame is encoded, as a percent of totalFrames.
                publishProgress(RatioUtil.percentOf(i + 1, totalFrames));
                
                // Add frame to GIF with frame delay
                gifEncoder.encodeFrame(bitmap, style.getDelay());
            }
            
            // Cleared before close so the catch block won't close the encoder again.
            encoderOpen = false;
            gifEncoder.close();
            return storageConnector.getResultUri();
        } catch (Exception e) {
            e.printStackTrace();
            if (encoderOpen) {
                gifEncoder.close();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        
        // Dismiss progress dialog
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        
        // Check if task was cancelled
        if (isCancelled()) {
            return;
        }

        GifHandler handler = handlerRef.get();
        if (handler != null) {
            handler.handleSaveResult(uri);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // Update progress dialog if available
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(values[0]);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        GifHandler handler = handlerRef.get();
        if (handler != null) {
            // Create and show progress dialog
            ProcessingDialog dialog = new ProcessingDialog(handler);
            this.progressDialog = dialog;
            dialog.setTitle(R.string.processing);
            dialog.setMessage("");
            dialog.setCancelable(false);
            // Cancelable is off, so this listener, which cancels the task, fires only when the
            // dialog is cancelled from code.
            dialog.setOnCancelListener(this::onCancelDialog);
            dialog.show();
        }
    }
}
