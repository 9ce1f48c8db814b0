/*
 * Darkens the whole view with a translucent overlay and cuts a clear rectangle out of it to mark a
 * crop area. The crop rectangle is given in fractions of the view's size, from 0 to 1, and scaled
 * to pixels on each draw. Nothing is drawn until setCropRectF supplies a non-null rectangle.
 */
package com.telmetor.gifparser.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telmetor.gifparser.R;

public class CropAreaView extends View {
    /**
     * Reused on every draw to hold the crop rectangle in pixels, so onDraw allocates nothing.
     */
    private final RectF scaledRect = new RectF();
    private RectF cropRect;
    private int clearColor;
    private int overlayColor;
    private Paint fillPaint;
    private Paint clearPaint;

    public CropAreaView(Context context) {
        super(context);
        initView();
    }

    public CropAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public CropAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CropAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // A software layer gives the CLEAR mode an offscreen bitmap to erase, so the cut shows
        // what lies beneath this view instead of a dark patch.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
        clearColor = Color.TRANSPARENT;
        overlayColor = ContextCompat.getColor(getContext(),R.color.black_translucent);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR sets the drawn pixels to fully transparent whatever the paint color, which removes
        // the overlay inside the crop area.
        PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(clearXfermode);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect!=null){
            int width = getWidth();
            int height = getHeight();
            // Fractions scale to pixels; in a 1000 px wide view, a left of 0.2 becomes 200 px.
            scaledRect.left = cropRect.left*width;
            scaledRect.right = cropRect.right*width;
            scaledRect.top = cropRect.top * height;
            scaledRect.bottom = cropRect.bottom * height;
            fillPaint.setColor(overlayColor);
            fillPaint.setStyle(Paint.Style.FILL);
            // The overlay covers the whole canvas first, and the crop area is then erased from it;
            // swapping the two steps would leave no hole.
            canvas.drawPaint(fillPaint);
            clearPaint.setColor(clearColor);
            canvas.drawRect(scaledRect,clearPaint);
        }
    }

    /**
     * The rectangle is kept by reference, so later changes to it appear on the next redraw;
     * postInvalidate may be called from any thread.
     */
    public void setCropRectF(RectF cropRect) {
        this.cropRect = cropRect;
        postInvalidate();
    }
}
