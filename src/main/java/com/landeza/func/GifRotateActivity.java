/*
 * Names rotated GIF output files and handles the rotation result by opening the share screen with
 * the new URI, or by showing a failure toast.
 */
package com.landeza.func;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.landeza.R;
import com.landeza.ResultShareActivity;
import com.landeza.giftools.AbsGIFRotateActivity;

public class GifRotateActivity extends AbsGIFRotateActivity {
    @Override
    protected String getOutputFileName() {
        // Names start with "Rotate_" and end in ".gif".
        return com.landeza.giftools.files.FileNameFactory.create("Rotate_", ".gif");
    }

    @Override
    public void onRotateResult(@Nullable Uri uri) {
        // Once the screen is finishing, neither a toast nor a launch follows.
        if (isFinishing()) {
            return;
        }
        if (uri == null) {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ResultShareActivity.launch(this, uri);
    }
}
