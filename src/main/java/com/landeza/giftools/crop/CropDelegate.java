/*
 * The owner calls setupViews, setSourceUri, setCropSizeListener if wanted, and then load. load
 * decodes the GIF, reports its sizes, and waits for the container's first layout before bindViews
 * stacks the image and a CropLayoutView over it at the size DisplayUtils.fitSize gives. The crop
 * window's callback keeps each non-empty rectangle in cropRect and reports its size in GIF pixels.
 * The picked ratio is stored in aspectX and aspectY so it can be applied once the crop window
 * exists.
 */
package com.landeza.giftools.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.DisplayUtils;
import com.github.soltetec.CropLayoutView;
import com.github.soltetec.CropParamsListener;
import com.landeza.giftools.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The crop screen's work: shows the GIF fitted into the container with a crop window over it, and
 * the aspect ratio list below. The crop rectangle is kept in fractions of the frame (0..1), the
 * form GifProcessor.cropGif takes.
 */
public class CropDelegate {

    public interface CropSizeListener {
        void onOriginSizeChanged(int width, int height);

        void onCropSizeChanged(float width, float height);
    }

    private final Context context;
    /**
     * Set in setupViews; load and bindViews use it, so setupViews must run before load.
     */
    private FrameLayout container;
    private Uri sourceUri;
    private CropSizeListener cropSizeListener;

    /**
     * Null until load succeeds, in which case onPause and onResume do nothing.
     */
    private GifDrawable gifDrawable;
    private CropLayoutView cropLayoutView;
    private int gifWidth;
    private int gifHeight;
    /**
     * aspectX and aspectY start at 0, which means a free crop.
     */
    private int aspectX;
    private int aspectY;
    /**
     * Starts as the whole frame; replaced only by non-empty rectangles from the crop window.
     */
    private final RectF cropRect = new RectF(0, 0, 1, 1);

    public CropDelegate(Context context) {
        this.context = context;
    }

    public void setupViews(FrameLayout container, RecyclerView recyclerView) {
        this.container = container;
        // Its picks go straight to setAspectRatio, which may run before the crop window exists.
        AspectRatioAdapter adapter = new AspectRatioAdapter();
        adapter.setListener(new AspectRatioAdapter.OnRatioSelectedListener() {
            @Override
            public void onRatioSelected(int ratioWidth, int ratioHeight) {
                setAspectRatio(ratioWidth, ratioHeight);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    public void setSourceUri(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public void setCropSizeListener(CropSizeListener cropSizeListener) {
        this.cropSizeListener = cropSizeListener;
    }

    /**
     * Decodes the GIF and, once the container has its size, adds the image and the crop window. A
     * GIF that cannot be read shows an error and closes the screen.
     */
    public void load() {
        try {
            // The GIF is decoded on the calling thread.
            gifDrawable = new GifDrawable(context.getContentResolver(), sourceUri);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.error_unknown_error, Toast.LENGTH_SHORT).show();
            // Only an Activity is closed; for any other context the toast is shown and the views
            // stay empty.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }
        gifWidth = gifDrawable.getIntrinsicWidth();
        gifHeight = gifDrawable.getIntrinsicHeight();
        if (cropSizeListener != null) {
            cropSizeListener.onOriginSizeChanged(gifWidth, gifHeight);
            // The first crop is the whole frame, so a 320x240 GIF reports a crop of 320.0 by
            // 240.0.
            cropSizeListener.onCropSizeChanged(cropRect.width() * gifWidth, cropRect.height() * gifHeight);
        }
        // The container has no size until it is laid out, so the views are built from the layout
        // callback.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so bindViews runs once and later layouts do not
                // rebuild the views.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bindViews(container.getWidth(), container.getHeight());
            }
        });
    }

    private void bindViews(int containerWidth, int containerHeight) {
        int[] size = DisplayUtils.fitSize(gifWidth, gifHeight, containerWidth, containerHeight);
        // When fitSize gives null, the container keeps whatever it already shows.
        if (size == null) {
            return;
        }
        // Clears earlier children so a second bind does not stack more views.
        container.removeAllViews();

        GifImageView imageView = new GifImageView(context);
        imageView.setImageDrawable(gifDrawable);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(size[0], size[1]);
        imageParams.gravity = Gravity.CENTER;
        container.addView(imageView, imageParams);

        int mainColor = ContextCompat.getColor(context, R.color.colorAccent);
        cropLayoutView = new CropLayoutView(context);
        cropLayoutView.setGuidelines(CropLayoutView.GUIDELINES_ON_TOUCH);
        cropLayoutView.setBorderColor(mainColor);
        cropLayoutView.setGuideLineColor(mainColor);
        cropLayoutView.setCornerColor(mainColor);
        cropLayoutView.setOnCropParamsChangeListener(new CropParamsListener() {
            @Override
            public void onCropParamsChanged(float left, float top, float right, float bottom) {
                // A rectangle with zero or negative width or height, for example left 0.2 and
                // right 0.2, is ignored and the last valid one is kept.
                if (right - left > 0 && bottom - top > 0) {
                    cropRect.set(left, top, right, bottom);
                }
                if (cropSizeListener != null) {
                    // Reported even for an ignored rectangle, with the kept size; a crop from 0.25
                    // to 0.75 of a 400-pixel-wide GIF reports 200.0.
                    cropSizeListener.onCropSizeChanged(cropRect.width() * gifWidth, cropRect.height() * gifHeight);
                }
            }
        });
        // Same size and gravity as the image, so the crop window lies exactly over the picture and
        // its fractions map onto the frame.
        FrameLayout.LayoutParams cropParams = new FrameLayout.LayoutParams(size[0], size[1]);
        cropParams.gravity = Gravity.CENTER;
        container.addView(cropLayoutView, cropParams);
        // Posted so the ratio is applied once the new view is attached, including a ratio picked
        // before the views existed.
        cropLayoutView.post(new Runnable() {
            @Override
            public void run() {
                applyAspectRatio();
            }
        });
    }

    /**
     * Both values above zero fix the ratio, anything else gives a free crop.
     */
    private void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        applyAspectRatio();
    }

    private void applyAspectRatio() {
        if (cropLayoutView == null) {
            return;
        }
        // A pick of 16 and 9 fixes the window to 16:9; a pick of 0 and 0 frees it.
        if (aspectX > 0 && aspectY > 0) {
            cropLayoutView.setFixedAspectRatio(true);
            cropLayoutView.setAspectRatio(aspectX, aspectY);
        } else {
            cropLayoutView.setFixedAspectRatio(false);
        }
    }

    public RectF getCropRect() {
        // A copy, so a caller changing it does not move the stored crop.
        return new RectF(cropRect);
    }

    public void onPause() {
        // Stops the animation while the screen is paused; onResume starts it again.
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    public void onResume() {
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }
}
