/*
 * Decodes every frame of a GIF read from a content Uri into zero-padded PNG files in outputDir, on
 * a background thread. A ProcessingDialog shows percent progress. The finished file list goes to
 * GifHandler.loadFilesWithOrder. The handler is held only weakly, and each callback reads it again
 * and skips its work if it is gone. onPreExecute creates the dialog that onProgressUpdate updates
 * and onPostExecute dismisses.
 */
package com.telmetor.gifparser.component;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.telmetor.gifparser.util.BitmapSaver;
import com.telmetor.gifparser.util.GifFrameReader;
import com.telmetor.gifparser.util.RatioUtil;
import com.landeza.giftools.ProcessingDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pl.droidsonroids.gif.InputSource;

public class FrameExtractTask extends AsyncTask<Uri, Integer, ArrayList<File>> {
    

    /**
     * A weak reference, so a running task does not keep a closed screen in memory.
     */
    private final WeakReference<GifHandler> handlerRef;
    private final File outputDir;
    private ProcessingDialog progressDialog;

    public FrameExtractTask(GifHandler handler, File outputDir){
        this.handlerRef = new WeakReference<>(handler);
        this.outputDir = outputDir;
    }

    private void onCancelDialog(DialogInterface dialog) {
        cancel(true);
    }

    @Override
    protected ArrayList<File> doInBackground(Uri... uris) {
        // A missing Uri, a missing output folder or a collected handler all give a null result.
        // onPostExecute then passes that null to loadFilesWithOrder if the handler is still
        // around.
        if(uris[0] == null) return null;

        if(outputDir == null || !outputDir.exists()) return null;

        GifHandler activity = this.handlerRef.get();
        if(activity == null) return null;

        ArrayList<File> outputFiles = new ArrayList<>();

        ContentResolver resolver = activity.getContentResolver();
        try {
            GifFrameReader gifFrameReader = new GifFrameReader();
            Uri uri = uris[0];
            InputSource.UriSource source = new InputSource.UriSource(resolver,uri);
            gifFrameReader.open(source);
            int frameCount = gifFrameReader.getFrameCount();
            // If decoding or saving throws part-way, the catch below lets the frames saved so far
            // be returned as a partial list.
            for (int i = 0; i < frameCount; i++) {
                Bitmap frameBitmap = gifFrameReader.renderFrame(i);
                // File names use 1-based frame numbers, so frame 0 becomes "01.png" (or wider
                // padding).
                File output = new File(outputDir, formatFrameFileName(frameCount,i+1));
                // An existing file with the same name is deleted first, so a repeat extraction
                // into the same folder replaces the old frames.
                if(output.exists()){
                    output.delete();
                }
                BitmapSaver.save(frameBitmap,output);
                outputFiles.add(output);

                // Progress is frames done out of frameCount as a percent. For example, frame 3 of
                // 12 reports 25.
                publishProgress(RatioUtil.percentOf(i+1, frameCount));
            }
            gifFrameReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outputFiles;
    }

    public String formatFrameFileName(int frameCount, int frameIndex){
        // The pad width is the digit count of frameCount, at least 2. With 150 frames, index 7
        // gives "007.png"; with 5 frames, "05.png". Sorting the names as text then matches frame
        // order.
        final int numberLength = Math.max(String.valueOf(frameCount).length(),2);
        String formatSpecifier = "%0" + numberLength + "d";
        return String.format(formatSpecifier + ".png", frameIndex);
    }


    @Override
    protected void onPostExecute(ArrayList<File> outputFiles) {
        super.onPostExecute(outputFiles);
        // The dialog is dismissed before the cancel check, so it closes whether or not the task
        // was cancelled.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if(isCancelled()){
            return;
        }
        GifHandler handler = handlerRef.get();
        if(handler != null){
            handler.loadFilesWithOrder(outputFiles);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(values[0]);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        GifHandler handler = handlerRef.get();
        if(handler == null) return;
        progressDialog = new ProcessingDialog(handler);
        progressDialog.setTitle("正在准备GIF素材...");
        progressDialog.setMessage("");
        // With cancelable off, back and outside taps don't close the dialog. The cancel listener,
        // which cancels the task, fires only if the dialog is cancelled from code.
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(this::onCancelDialog);
        progressDialog.show();
    }

}
