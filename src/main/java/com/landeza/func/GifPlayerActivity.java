/*
 * Saves a bitmap from the GIF player as a PNG in the app's output location through
 * MediaStoreSaver, then shows a toast for the outcome.
 */
package com.landeza.func;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.lorretec.MediaStoreSaver;
import com.landeza.R;
import com.landeza.giftools.AbsGifPlayerActivity;
import com.landeza.giftools.SavePaths;

import java.util.Locale;

public class GifPlayerActivity extends AbsGifPlayerActivity {
    @Override
    protected void saveBitmap(@NonNull Bitmap mBitmap, String fileName) {
        String filePath = SavePaths.getOutputPath(this);
        Uri uri = MediaStoreSaver.insertImage(getContentResolver(), mBitmap,
                filePath, fileName, "image/png");
        // A null URI from the insert counts as failure, so the method returns before the success
        // toast.
        if (uri == null) {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        // The success message shows filePath but not fileName.
        Toast.makeText(this, String.format(Locale.getDefault(), "%s: %s",
                getString(R.string.save_success), filePath), Toast.LENGTH_LONG).show();
    }
}
