/*
 * Writes a finished GIF to the media store through EditOutput, adding the GIF's width and height
 * to the media-store values. setGifSize must be called before the values are built; otherwise both
 * fields stay 0.
 */
package com.landeza.gifmaker.maker;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.lorretec.ContentValuesFactory;
import com.lorretec.EditOutput;

import java.io.File;

public class GifMediaWriter extends EditOutput {
    private int gifWidth;
    private int gifHeight;

    public GifMediaWriter(Context context, String fileName, String folderName) {
        super(context, fileName, folderName);
    }

    @Override
    public ContentValues createContentValues(File exportFile, String fileName, String mimeType, String relativePath) {
        // The size is read from the export file at the time the values are built, so the file
        // should already be fully written.
        ContentValues values = ContentValuesFactory.create(
                fileName,
                mimeType,
                relativePath,
                exportFile.length()
        );
        values.put(MediaStore.Images.Media.WIDTH, gifWidth);
        values.put(MediaStore.Images.Media.HEIGHT, gifHeight);
        return values;
    }

    public void setGifSize(int width, int height) {
        this.gifWidth = width;
        this.gifHeight = height;
    }
}
