/*
 * Shows a GIF crop screen for the URI passed in the launch intent and hands display, crop-box
 * editing and size reporting to CropDelegate. The delegate is given its views, its source URI and
 * a size listener before load() is called, and the listener writes the original and current sizes
 * into two text views. The activity forwards onPause and onResume to the delegate, and save passes
 * the delegate's crop rectangle and source URI to the action handler.
 */
package com.landeza.giftools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.giftools.crop.CropDelegate;

import java.util.Locale;

public class AbsGifCropActivity extends BaseToolsActivity {

    private static final String TAG = "GifCropActivity";
    /**
     * Created only after a valid URI is found; the lifecycle and save methods use it.
     */
    protected CropDelegate mCropDelegate;

    private TextView tvInfo;
    private TextView tvCrop;
    private Button btSave;

    public static void start(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, AbsGifCropActivity.class);
        intent.putExtra("input_uri", uri);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri sourceUri = null;
        if (getIntent() != null) {
            sourceUri = getIntent().getParcelableExtra("input_uri");
        }

        // A missing extra shows a toast and closes the screen before any layout is inflated.
        if (sourceUri == null) {
            Toast.makeText(this, R.string.exception_invalid_media_path, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.activity_gif_crop);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.gif_crop);

        FrameLayout container = findViewById(R.id.container);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        tvInfo = findViewById(R.id.tv_info);
        tvCrop = findViewById(R.id.tv_crop);

        // Views and source are set, and the listener is registered, before load() is called.
        mCropDelegate = new CropDelegate(this);
        mCropDelegate.setupViews(container, recyclerView);
        mCropDelegate.setSourceUri(sourceUri);
        mCropDelegate.setCropSizeListener(new CropDelegate.CropSizeListener() {
            @Override
            public void onOriginSizeChanged(int width, int height) {
                setMediaInfo(tvInfo, getString(R.string.origin), width, height);
            }

            @Override
            public void onCropSizeChanged(float width, float height) {
                // Crop sizes arrive as floats and are cut toward zero, so 120.9 shows as 120.
                setMediaInfo(tvCrop, getString(R.string.current), (int) width, (int) height);
            }
        });
        mCropDelegate.load();

        btSave = findViewById(R.id.save);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndExit();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The delegate follows the activity lifecycle through these two forwards.
        mCropDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCropDelegate.onResume();
    }

    protected void saveAndExit() {
        // The rectangle is taken as the delegate reports it and sent with the delegate's own
        // source URI.
        RectF cropRect = mCropDelegate.getCropRect();
        getActionHandler().cropGif(this, mCropDelegate.getSourceUri(), cropRect);
    }

    public void setMediaInfo(TextView textView, String prefix, int width, int height) {
        // For a prefix P, a width of 320 and a height of 240, this gives "P: 320x240 px" in the
        // default locale.
        textView.setText(String.format(Locale.getDefault(), "%s: %dx%d px", prefix, width, height));
    }
}
