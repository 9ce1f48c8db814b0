/*
 * Stores frames as raw pixel dumps and reads them back. saveScaledFrame scales a bitmap to fit the
 * width and height limits, copies its pixels into a byte buffer and writes them with writeBytes,
 * then returns a FrameInfo with the scaled size and the file path. The files carry no header, so
 * the width and height in FrameInfo are what let a reader rebuild the bitmap. readFileBytes
 * returns a whole file as one array, or null after an IO error.
 */
package com.landeza.gifmaker.maker.view;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmaker.maker.util.BitmapFit;
import com.landeza.gifmaker.maker.util.MakerLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class BitmapFiles {

    @Nullable
    public static FrameInfo saveScaledFrame(@NonNull Bitmap bitmap, int limitWidth, int limitHeight, File file) {
        if (bitmap == null) {
            return null;
        }
        if (limitWidth > 0 && limitHeight > 0) {
            // The fitted rectangle's size is truncated to int, and that size is used both for the
            // scaled bitmap and for the FrameInfo.
            RectF rectF = BitmapFit.fit(bitmap.getWidth(), bitmap.getHeight(), limitWidth, limitHeight);
            int scaledWidth = (int) rectF.width();
            int scaledHeight = (int) rectF.height();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            // The buffer is sized from the allocation, which is at least width * height * bytes
            // per pixel; for example, a 320x240 ARGB_8888 bitmap needs 307200 bytes.
            ByteBuffer byteBuffer = ByteBuffer.allocate(scaledBitmap.getAllocationByteCount());
            scaledBitmap.copyPixelsToBuffer(byteBuffer);
            String path = writeBytes(byteBuffer.array(), file);
            return new FrameInfo(scaledWidth, scaledHeight, path);
        }
        return null;
    }

    public static byte[] readFileBytes(String filePath) {
        FileInputStream fis = null;
        FileChannel channel = null;
        try {
            fis = new FileInputStream(filePath);
            channel = fis.getChannel();
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) channel.size());
            // read returns 0 once the buffer is full and -1 at end of file, so either result ends
            // the loop.
            for (; ; ) {
                int len = channel.read(byteBuffer);
                if (len <= 0) {
                    break;
                }
            }
            return byteBuffer.array();
        } catch (IOException e) {
            MakerLog.d("readFromFile: " + e.getMessage());
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    MakerLog.d("readFromFile: " + e.getMessage());
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    MakerLog.d("readFromFile: " + e.getMessage());
                }
            }
        }
        return null;
    }

    public static String writeBytes(byte[] bytes, File file) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
        } catch (IOException e) {
            MakerLog.d("writeToFile failed: " + e.getLocalizedMessage());
        }
        return file.getAbsolutePath();
    }
}
