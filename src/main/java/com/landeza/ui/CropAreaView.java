/*
 * Mask that dims the whole view and leaves a rectangular window clear. The window comes from
 * setCropRectF as fractions of the view's size and is scaled to pixels on each draw. Until a
 * rectangle is set, nothing is drawn.
 */
package com.landeza.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.landeza.R;

/**
 * 裁剪区域的遮罩view
 */
public class CropAreaView extends View {

    /**
     * Edges are fractions of the view size, where 0 is the left or top edge and 1 is the right or
     * bottom edge.
     */
    private RectF cropRect;
    /**
     * Reused on every draw so onDraw creates no new rectangle.
     */
    private final RectF scaledRect = new RectF();
    private int clearColor;
    private int maskColor;
    private Paint maskPaint;
    private Paint clearPaint;

    public CropAreaView(Context context) {
        super(context);
        initPaints();
    }

    public CropAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CropAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CropAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }


    private void initPaints() {
        // A software layer gives the view its own bitmap, so the CLEAR paint erases only the mask
        // this view drew.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        clearColor = Color.TRANSPARENT;
        maskColor = ContextCompat.getColor(getContext(), R.color.black_translucent);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode pdf = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // CLEAR sets the covered pixels to fully transparent whatever the paint colour is.
        clearPaint.setXfermode(pdf);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect != null) {
            int width = getWidth();
            int height = getHeight();

            // Fractions become pixels; for example, a left of 0.25 in an 800px-wide view gives
            // 200px.
            scaledRect.left = cropRect.left * width;
            scaledRect.right = cropRect.right * width;
            scaledRect.top = cropRect.top * height;
            scaledRect.bottom = cropRect.bottom * height;

            maskPaint.setColor(maskColor);
            maskPaint.setStyle(Paint.Style.FILL);
            // The whole view is filled first and then the crop rectangle is erased, so this order
            // is what leaves a clear hole in the dimmed area.
            canvas.drawPaint(maskPaint);

            clearPaint.setColor(clearColor);
            canvas.drawRect(scaledRect, clearPaint);
        }
    }


    public void setCropRectF(RectF position) {
        this.cropRect = position;
        // postInvalidate can be called from threads other than the UI thread.
        postInvalidate();
    }
}
