/*
 * Previews a GIF taken from the launch intent and lets the user turn it in 90-degree steps, then
 * passes the chosen angle to GifRotateTask to write a new file. The rotation field is the only
 * state shared between the rotate and save click handlers; the view rotation is only a preview
 * until save is pressed.
 */
package com.landeza.giftools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import app.imaging.TimestampUtil;
import com.landeza.giftools.core.GifRotateTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AbsGIFRotateActivity extends BaseToolsActivity {

    private GifImageView gifImage;
    private View rotateButton;
    private View saveButton;

    private Uri inputUri;

    /**
     * Angle in degrees, kept at 0, 90, 180 or 270 by the rotate handler; 0 means the GIF is
     * unchanged.
     */
    private int rotation = 0;

    private void rotateAndSave(Uri inputUri, int rotation) {
        // The name gets the prefix "Rotate_" and the suffix ".gif" from TimestampUtil; the task
        // receives the source URI and the angle.
        String outputFileName = TimestampUtil.buildFileName("Rotate_", ".gif");
        GifRotateTask task = new GifRotateTask(this, rotation, outputFileName);
        task.execute(inputUri);
    }

    public static void start(Activity activity, Uri uri) {
        // The URI is stored under "input_uri", the same key onCreate reads back.
        Intent intent = new Intent(activity, AbsGIFRotateActivity.class);
        intent.putExtra("input_uri", uri);
        activity.startActivity(intent);
    }

    private void updateSaveButtonState() {
        // Save is enabled only when the angle differs from the original, so four taps bring it
        // back to 0 and disable save again.
        boolean enable = (rotation != 0);
        saveButton.setEnabled(enable);
    }

    public void handleUri(Uri uri) {
        getActionHandler().reverseGif(this, uri);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_rotate);

        Intent launchIntent = getIntent();
        // Without an intent or a URI there is nothing to show, so the screen closes at once.
        if (launchIntent == null) {
            finish();
            return;
        }
        inputUri = launchIntent.getParcelableExtra("input_uri");
        if (inputUri == null) {
            finish();
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitle(R.string.gif_rotate);
        }
        gifImage = findViewById(R.id.gif_image);
        rotateButton = findViewById(R.id.rotate);
        saveButton = findViewById(R.id.save);

        try {
            // The GIF is decoded through the content resolver; any failure closes the screen and
            // shows a toast.
            GifDrawable gifDrawable = new GifDrawable(getContentResolver(), inputUri);
            gifImage.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            Toast.makeText(this, R.string.error_unknown_error, Toast.LENGTH_SHORT).show();
        }

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotation += 90;
                // Wraps the angle: 270 + 90 = 360, and 360 % 360 = 0.
                rotation = rotation % 360;
                // Only the on-screen view turns here; the file is untouched until save.
                gifImage.setRotation(rotation);
                updateSaveButtonState();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateAndSave(inputUri, rotation);
            }
        });

        // The angle starts at 0, so save starts out disabled.
        updateSaveButtonState();
    }

}
