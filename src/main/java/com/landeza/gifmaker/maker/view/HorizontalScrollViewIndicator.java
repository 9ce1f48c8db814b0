/*
 * Draws a scroll indicator for a HorizontalScrollView: a rounded gray track that fills the view
 * and a rounded white thumb of fixed width whose left edge moves across the track by progress.
 * attachTo registers a one-time layout listener that records the scroll view's width, and a scroll
 * listener that turns each scrollX into a fraction through onScrollPosition. Nothing is drawn
 * until that layout pass has set viewportWidth. Sizes the parent gives as AT_MOST fall back to 24
 * by 2.5 dp.
 */
package com.landeza.gifmaker.maker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.landeza.gifmaker.maker.util.MakerLog;

public class HorizontalScrollViewIndicator extends View {

    /**
     * Converted to pixels once, in initDefaults; setThumbWidth replaces it with a pixel value.
     */
    private static final int DEFAULT_THUMB_WIDTH_DP = 16;
    /**
     * These two sizes are used in onMeasure only when the parent gives AT_MOST.
     */
    private static final float DEFAULT_WIDTH_DP = 24;
    private static final float DEFAULT_HEIGHT_DP = 2.5f;

    /**
     * Set by the layout listener in attachTo. It only gates drawing in onDraw, since the geometry
     * uses this view's own width.
     */
    private int viewportWidth;
    /**
     * Fraction of the scroll range: 0 puts the thumb at the left end and 1 at the right end.
     */
    private float progress = 0f;
    private Drawable thumbDrawable;
    private Drawable trackDrawable;
    private int thumbWidth;

    public HorizontalScrollViewIndicator(Context context) {
        super(context);
        initDefaults();
    }

    public HorizontalScrollViewIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public HorizontalScrollViewIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalScrollViewIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDefaults();
    }

    private Drawable createThumbDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dpToPx(2));
        drawable.setColor(0xFFFFFFFF);
        return drawable;
    }

    private Drawable createTrackDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dpToPx(2));
        drawable.setColor(0xFF888888);
        return drawable;
    }

    private void initDefaults() {
        thumbWidth = dpToPx(DEFAULT_THUMB_WIDTH_DP);
    }

    /**
     * Rounds to the nearest pixel; for example, density 2.75 and 2.5 dp give 6.875 + 0.5 = 7.375,
     * which truncates to 7.
     */
    public int dpToPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (metrics.density * dp + 0.5f);
    }

    /**
     * Drawables are created on the first draw and reused. The thumb's left edge is (width -
     * thumbWidth) * progress; for example, width 240, thumb 44 and progress 0.5 give 98, so the
     * thumb spans 98 to 142.
     */
    protected void drawIndicator(@NonNull Canvas canvas) {
        if (trackDrawable == null) {
            trackDrawable = createTrackDrawable();
        }
        if (thumbDrawable == null) {
            thumbDrawable = createThumbDrawable();
        }
        int width = getWidth();
        int height = getHeight();
        trackDrawable.setBounds(0, 0, width, height);
        trackDrawable.draw(canvas);

        final int thumbL = (int) ((width - thumbWidth) * progress);
        thumbDrawable.setBounds(thumbL,0,thumbL + thumbWidth, height);
        thumbDrawable.draw(canvas);
    }

    /**
     * Turns scrollX into a fraction of the scrollable range. For example, content 1000 px wide in
     * a 400 px viewport gives a total of 600, so scrollX 150 yields 0.25. The scroll view must
     * have a child at index 0.
     */
    protected void onScrollPosition(HorizontalScrollView scrollView, int scrollX) {
        // scrollX is current position ranging from 0 to "innerScrollviewWidth minus scrollViewWidth"
        int scrollViewWidth = scrollView.getWidth();
        View innerScrollview = scrollView.getChildAt(0);
        int innerScrollviewWidth = innerScrollview.getWidth();
        float total = innerScrollviewWidth - scrollViewWidth;
        float progress = scrollX * 1.f / total;
        setProgress(progress);
        MakerLog.v("onHorizontalScrollChange: " + scrollX + " total: " + innerScrollviewWidth + " progress: " + progress);
    }

    public void attachTo(final HorizontalScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the width is recorded from the first
                // global layout only.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewportWidth = scrollView.getWidth();
            }
        });
        // View.setOnScrollChangeListener exists from API 23. Older versions use the tree observer,
        // which fires for any scroll in the view tree, so the scroll view's own scrollX is read
        // each time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onScrollPosition(scrollView, scrollX);
                }
            });
        } else {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int scrollX = scrollView.getScrollX();
                    int scrollY = scrollView.getScrollY();
                    onScrollPosition(scrollView, scrollX);
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped until the layout listener set up in attachTo has run.
        if (viewportWidth > 0) {
            drawIndicator(canvas);
        }
    }

    /**
     * Keeps the parent's size for EXACTLY and UNSPECIFIED. For AT_MOST it uses the dp defaults in
     * place of the parent's limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = dpToPx(DEFAULT_WIDTH_DP);
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = dpToPx(DEFAULT_HEIGHT_DP);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * An equal value returns early and avoids a redraw; a negative value becomes 0.
     */
    public void setProgress(float progress) {
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        if (this.progress < 0) {
            this.progress = 0;
        }
        if (this.progress > 100) {
            this.progress = 100;
        }
        invalidate();
    }

    /**
     * Takes pixels, not dp.
     */
    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
        invalidate();
    }
}
