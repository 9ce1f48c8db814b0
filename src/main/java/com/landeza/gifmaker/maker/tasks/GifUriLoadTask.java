/*
 * Decodes a GIF from a content Uri into frame files. GifDecoder reads the Uri through the
 * activity's ContentResolver and seeks frame by frame into one reusable ARGB_8888 bitmap the size
 * of the GIF. Each frame is saved into the cleared cache directory, and progress is reported
 * before each one. A null Uri, a missing activity, no cache directory or a decoder that fails to
 * open all return null.
 */
package com.landeza.gifmaker.maker.tasks;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.util.MakerLog;
import com.landeza.gifmaker.maker.view.FrameInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public class GifUriLoadTask extends BaseLoadTask<Uri> {

    public GifUriLoadTask(MakeGifActivity activity, int width, int height) {
        super(activity, width, height);
    }

    @Override
    protected List<FrameInfo> doInBackground(Uri... uris) {
        Uri uri = uris[0];
        if (uri == null) {
            MakerLog.d("GifUriLoadTask need a gif uri");
            return null;
        }

        MakeGifActivity activity = activityRef.get();
        if (activity == null) {
            MakerLog.d("GifUriLoadTask activity is null");
            return null;
        }
        File cacheDir = prepareCacheDir(activity);
        if (cacheDir == null) return null;
        ContentResolver resolver = activity.getContentResolver();
        InputSource.UriSource source = new InputSource.UriSource(resolver, uri);
        GifDecoder decoder = null;
        try {
            decoder = new GifDecoder(source);
        } catch (Exception e) {
            MakerLog.d("GifUriLoadTask open gif uri failed: " + e.getMessage());
        }
        // Checked separately because an exception in the constructor leaves decoder null.
        if (decoder == null) {
            MakerLog.d("GifUriLoadTask open gif uri failed: " + uri.toString());
            return null;
        }
        int total = decoder.getNumberOfFrames();
        // One bitmap serves every frame. Each seekToFrame overwrites it, which works because
        // createFrame has already saved the previous frame.
        Bitmap bitmap = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        List<FrameInfo> list = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            publishProgress(i + 1, total);

            decoder.seekToFrame(i, bitmap);

            File destFile = getFrameFile(cacheDir, i);
            FrameInfo frameInfo = createFrame(destFile, bitmap);
            // A frame that fails to save is skipped, so list positions can differ from frame
            // indices.
            if (frameInfo != null) {
                list.add(frameInfo);
            }
        }
        // Frees the decoder's resources once every frame has been written.
        decoder.recycle();

        return list;
    }
}
