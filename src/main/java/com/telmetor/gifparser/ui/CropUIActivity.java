/*
 * Loads the first frame of the video, waits for the container's first layout, then lays an image
 * of that frame and a same-sized crop window over each other. start() packs the video Uri and any
 * earlier CropBundle into the intent. onCreate() gets the frame; if there is none, the screen
 * closes with a toast. bindViews() builds the two views once the container has a real size, and
 * restores the earlier crop. The save item returns the window's crop rect only after the crop view
 * exists and has a width.
 */
package com.telmetor.gifparser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.common.DisplayUtils;
import com.github.soltetec.CropLayoutView;
import com.landeza.giftools.crop.CropBundle;
import com.telmetor.gifparser.R;

/**
 * Crop window over the first frame of a video. Save returns the crop, in fractions of the frame,
 * as a CropBundle under "CropBundle" with request code 4000, which VideoTrim2GifActivity reads.
 */
public class CropUIActivity extends AppCompatActivity {
    /**
     * Passed to startActivityForResult, so the calling activity sees this code in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 4000;
    private static final String EXTRA_URI = "uri";
    /**
     * The same key carries the earlier crop in and the new crop back out.
     */
    private static final String EXTRA_CROP_BUNDLE = "CropBundle";

    private FrameLayout container;
    /**
     * Stays null until bindViews runs, and also when fitSize gives no size; save checks for that.
     */
    private CropLayoutView cropLayoutView;

    /**
     * The context must be an Activity, which gets the result. A null bundle starts with the whole
     * frame.
     */
    public static void start(Context context, Uri uri, CropBundle cropBundle) {
        // A null cropBundle is stored as a null extra, and getParcelableExtra reads it back as
        // null in onCreate.
        Intent intent = new Intent(context, CropUIActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        intent.putExtra(EXTRA_CROP_BUNDLE, cropBundle);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_ui);
        setTitle(R.string.crop);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Uri videoUri = getIntent().getParcelableExtra(EXTRA_URI);
        final CropBundle cropBundle = getIntent().getParcelableExtra(EXTRA_CROP_BUNDLE);
        // A missing Uri skips the retriever and counts as no frame.
        final Bitmap frame = videoUri == null ? null : loadFirstFrame(videoUri);
        // Returning right after finish() keeps the layout listener from being registered for a
        // screen that is closing.
        if (frame == null) {
            Toast.makeText(this, R.string.error_unknown_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        container = findViewById(R.id.container);
        // Before the first layout pass the container's width and height are 0, so fitting the
        // frame has to wait until this callback.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first because adding views in bindViews triggers more
                // layout passes, and the views must be built only once.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bindViews(frame, cropBundle);
            }
        });
    }

    /**
     * Any RuntimeException from an unreadable source becomes null, and onCreate then closes the
     * screen.
     */
    private Bitmap loadFirstFrame(Uri videoUri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, videoUri);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // release() can itself throw (it declares IOException on newer API levels), so it is
            // wrapped to keep the frame result.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The frame is fitted into the container and the crop window is laid over it at the same size.
     */
    private void bindViews(Bitmap frame, final CropBundle cropBundle) {
        int[] size = DisplayUtils.fitSize(frame.getWidth(), frame.getHeight(),
                container.getWidth(), container.getHeight());
        // With no fitted size nothing is added, cropLayoutView stays null, and save does nothing.
        if (size == null) {
            return;
        }
        ImageView imageView = new ImageView(this);
        // FIT_XY fills exactly size[0] by size[1], so the frame's pixels line up with the crop
        // view of the same size on top.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(frame);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(size[0], size[1]);
        imageParams.gravity = Gravity.CENTER;
        container.addView(imageView, imageParams);

        int mainColor = ContextCompat.getColor(this, R.color.colorAccent);
        cropLayoutView = new CropLayoutView(this);
        cropLayoutView.setGuidelines(CropLayoutView.GUIDELINES_ON_TOUCH);
        cropLayoutView.setBorderColor(mainColor);
        cropLayoutView.setGuideLineColor(mainColor);
        cropLayoutView.setCornerColor(mainColor);
        FrameLayout.LayoutParams cropParams = new FrameLayout.LayoutParams(size[0], size[1]);
        cropParams.gravity = Gravity.CENTER;
        container.addView(cropLayoutView, cropParams);
        if (cropBundle != null && cropBundle.getCropRectF() != null) {
            // Posted instead of applied directly, so the fractions are set on a later main-thread
            // message, after the crop view has been added and sized.
            cropLayoutView.post(new Runnable() {
                @Override
                public void run() {
                    cropLayoutView.setCropRectFraction(cropBundle.getCropRectF());
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // Nothing is returned before the crop window is laid out.
            if (cropLayoutView != null && cropLayoutView.getWidth() > 0) {
                Intent data = new Intent();
                data.putExtra(EXTRA_CROP_BUNDLE, new CropBundle(cropLayoutView.getCropRectF()));
                setResult(RESULT_OK, data);
                finish();
            }
            // Returns true even when the view isn't ready, so the tap is consumed without a
            // result.
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Back finishes with no result set, so the caller gets RESULT_CANCELED and keeps its
            // old crop.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
