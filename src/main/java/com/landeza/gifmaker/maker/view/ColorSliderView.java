/*
 * Holds a fixed palette and the index of the chosen entry. onDraw splits the width inside the
 * paddings into equal cells, one per palette entry, and outlines the cell at that index.
 * onTouchEvent maps each finger x to a cell and passes it to select, the one place that changes
 * the index, repaints and notifies the listener. isEnabled feeds both paths: it sets the drawing
 * alpha and gates touch handling.
 */
package com.landeza.gifmaker.maker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A strip of color swatches side by side. Touching or sliding along it selects the swatch under
 * the finger; the selected one is outlined. A disabled strip is drawn faded and ignores touches.
 */
public class ColorSliderView extends View {

    /**
     * Array order fixes each swatch's cell from left to right, and the length sets how many cells
     * the width is split into.
     */
    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA
    };

    /**
     * Starts at index 2, so getSelectedColor returns Color.RED before any touch.
     */
    private int selectedIndex = 2;
    /**
     * Null until set; select checks it before calling.
     */
    private ColorSelectedListener listener;

    private final Paint swatchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every cell and for the outline in onDraw, so drawing allocates nothing.
     */
    private final RectF cell = new RectF();

    public ColorSliderView(Context context) {
        super(context);
        init();
    }

    public ColorSliderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorSliderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.DKGRAY);
        // Stroke width is 3 dp in pixels, e.g. 9 px at density 3; onDraw insets the outline by
        // half of it.
        outlinePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public int getSelectedColor() {
        return COLORS[selectedIndex];
    }

    public void setOnColorSelectedListener(ColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The faded alpha is read from isEnabled in onDraw, so the strip must be redrawn.
        invalidate();
    }

    private float cellWidth() {
        // Width inside the paddings split evenly; e.g. 300 px wide with 10 px padding on each side
        // gives 280 / 10 = 28 px per cell.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) * 1f / COLORS.length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is 32 dp; resolveSize lets an exact or smaller at-most spec override
        // it, while the width takes what the parent offers.
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = cellWidth();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // A disabled strip draws swatches and outline at alpha 80 of 255.
        int alpha = isEnabled() ? 255 : 80;
        for (int i = 0; i < COLORS.length; i++) {
            float left = getPaddingLeft() + i * width;
            cell.set(left, top, left + width, bottom);
            swatchPaint.setColor(COLORS[i]);
            // setAlpha must follow setColor, because setColor replaces the alpha with the color's
            // own.
            swatchPaint.setAlpha(alpha);
            canvas.drawRect(cell, swatchPaint);
        }
        // A stroke is centred on the rectangle's edges, so insetting by half its width keeps the
        // whole outline inside the selected cell.
        float inset = outlinePaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + selectedIndex * width;
        cell.set(left + inset, top + inset, left + width - inset, bottom - inset);
        outlinePaint.setAlpha(alpha);
        canvas.drawRect(cell, outlinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_DOWN) {
                // Stops a scrolling parent from taking over the sideways slide once the finger is
                // down.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Cell under the finger; e.g. x 70 with 10 px left padding and 28 px cells gives 60 /
            // 28, truncated to 2. A finger past either end gives an index outside the palette,
            // which the clamp pulls back to the first or last cell.
            int index = (int) ((event.getX() - getPaddingLeft()) / cellWidth());
            select(Math.max(0, Math.min(COLORS.length - 1, index)));
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Reports a change only when another swatch is chosen.
     */
    private void select(int index) {
        if (index == selectedIndex) {
            return;
        }
        // Old color is read before the index changes so the listener receives both values.
        int oldColor = COLORS[selectedIndex];
        selectedIndex = index;
        invalidate();
        if (listener != null) {
            listener.onColorSelected(oldColor, COLORS[index]);
        }
    }

    public interface ColorSelectedListener {
        void onColorSelected(int oldValue, int newValue);
    }
}
