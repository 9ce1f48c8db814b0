/*
 * Draws a text string, laid out with StaticLayout, on top of a background drawable, and both go
 * through the sticker's matrix. The drawable's intrinsic size sets realDrawableRect and the
 * default text area realBounds; setDrawableWithTextRect can narrow the text to a sub-rectangle.
 * The text and style setters only store values, so resizeText must run afterwards to rebuild
 * staticLayout. resizeText shrinks the size from maxTextSize toward minTextSize in 2 px steps
 * until the text fits the height, and ellipsizes the text if it still overflows. draw and drawText
 * skip the text while staticLayout is null, and otherwise centre it vertically.
 */
package com.landeza.gifmaker.maker.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.landeza.gifmaker.maker.R;

public class TextSticker extends Sticker {
    private static final String ELLIPSIS = "…";
    private static final String TAG = "TextSticker";
    /**
     * Used to load the default background and, through spToPx, to convert sizes with the display's
     * scaledDensity.
     */
    private final Context context;
    /**
     * Text area in the drawable's own coordinates; resizeText fits text into it and draw centres
     * the layout inside it.
     */
    private final Rect realBounds;
    /**
     * Where the background is drawn; each drawable change resets it to 0,0 and the intrinsic width
     * and height.
     */
    private final Rect realDrawableRect;
    private Drawable drawable;
    /**
     * Built by resizeText; stays null until then, and is cleared again when resizeText sees empty
     * text.
     */
    private StaticLayout staticLayout;
    @NonNull private final TextPaint textPaint;
    /**
     * Both sizes are in pixels, converted from sp when they are set.
     */
    private float maxTextSize;
    private float minTextSize;
    private float lineSpacingMultiplier = 1.0F;
    private float lineSpacingExtra = 0.0F;
    private String text;
    private Layout.Alignment alignment;

    public TextSticker(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Min and max both start at 20 sp, so text never shrinks until setMinTextSize lowers the
     * floor; with scaledDensity 2 both are 40 px.
     */
    public TextSticker(@NonNull Context context, @Nullable final Drawable drawable) {
        this.context = context;
        this.drawable = drawable;
        if (this.drawable == null) {
            this.drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        }
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Both rects come from the drawable's intrinsic size, so the drawable has to be set before
        // this line runs.
        realDrawableRect = new Rect(0, 0, getWidth(), getHeight2());
        realBounds = new Rect(0, 0, getWidth(), getHeight2());
        this.minTextSize = spToPx(20);
        this.maxTextSize = spToPx(20);
        this.alignment = Layout.Alignment.ALIGN_CENTER;
        this.textPaint.setTextSize(maxTextSize);
    }

    private float spToPx(float sp) {
        // For example, 20 sp × scaledDensity 2.0 gives 40 px.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight2() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getHeight() {
        return getHeight2();
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @NonNull
    @Override
    public TextSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        // Also resets the text area to the whole drawable, which discards any rect given earlier
        // to setDrawableWithTextRect.
        this.realDrawableRect.set(0, 0, getWidth(), getHeight2());
        this.realBounds.set(0, 0, getWidth(), getHeight2());
        return this;
    }

    /**
     * Set explicit bounds to draw the text.
     *
     * @param drawable the drawable for the sticker.
     * @param realBounds the bounds to draw the text.
     * @return {@code this} sticker for chaining.
     */
    @NonNull
    public TextSticker setDrawableWithTextRect(@NonNull Drawable drawable, @Nullable Rect realBounds) {
        this.drawable = drawable;
        this.realDrawableRect.set(0, 0, getWidth(), getHeight2());
        if (realBounds == null) {
            this.realBounds.set(0, 0, getWidth(), getHeight2());
        } else {
            // Copies the coordinates, so later changes to the caller's Rect don't move the text
            // area.
            this.realBounds.set(realBounds.left, realBounds.top, realBounds.right, realBounds.bottom);
        }
        return this;
    }

    ///////////////////////////////////////////////////////////////////////////
    // PROPERTIES
    ///////////////////////////////////////////////////////////////////////////

    public float getMinTextSize() {
        return minTextSize;
    }

    @Nullable
    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    @NonNull
    @Override
    public TextSticker setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Only the text paint changes; the background drawable keeps its own alpha.
        this.textPaint.setAlpha(alpha);
        return this;
    }

    @NonNull
    public TextSticker setLineSpacing(float add, float multiplier) {
        // The argument order is the extra spacing, then the multiplier. It takes effect on the
        // next resizeText.
        lineSpacingMultiplier = multiplier;
        lineSpacingExtra = add;
        return this;
    }

    @NonNull
    public TextSticker setMaxTextSize(@Dimension(unit = Dimension.SP) float size) {
        // The size is read back from the paint, so maxTextSize holds the pixel value that was
        // actually applied.
        this.textPaint.setTextSize(spToPx(size));
        this.maxTextSize = this.textPaint.getTextSize();
        return this;
    }

    @NonNull
    public TextSticker setMinTextSize(float size) {
        // Also converted from sp, so min and max are compared in the same pixel unit.
        this.minTextSize = spToPx(size);
        return this;
    }

    @NonNull
    public TextSticker setText(@Nullable String text) {
        // Only stores the string; call resizeText to rebuild the layout that draw uses.
        this.text = text;
        return this;
    }

    @NonNull
    public TextSticker setTextAlignment(@NonNull Layout.Alignment textAlignment) {
        this.alignment = textAlignment;
        return this;
    }

    @NonNull
    public TextSticker setTextColor(@ColorInt int color) {
        this.textPaint.setColor(color);
        return this;
    }

    @NonNull
    public TextSticker setTypeface(@Nullable Typeface typeface) {
        this.textPaint.setTypeface(typeface);
        return this;
    }

    ///////////////////////////////////////////////////////////////////////////
    // OTHER
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Resizes this sticker using its current text, font, etc. Call this method on text content or
     * style change such as {@link #setText(String)} or {@link #setTypeface(Typeface)}.
     *
     * @return this sticker for chaining.
     */
    @NonNull
    public TextSticker resizeText() {
        // The fit uses realBounds, not the drawable rect, so a custom text rect limits both the
        // wrap width and the height.
        final int availableHeightPixels = realBounds.height();
        final int availableWidthPixels = realBounds.width();
        final CharSequence text = getText();
        // Safety check
        // (Do not resize if the view does not have dimensions or if there is no text)
        if (text == null
                || text.length() <= 0
                || availableHeightPixels <= 0
                || availableWidthPixels <= 0
                || maxTextSize <= 0) {
            // Only missing text clears the layout. Zero bounds or a zero max size return early and
            // keep the previous layout.
            if (text == null || text.length() <= 0) {
                staticLayout = null;
            }
            return this;
        }
        float targetTextSizePixels = maxTextSize;
        // measureTextHeight also sets textPaint to the size being tried; the final size is set
        // again before the last layout is built.
        int targetTextHeightPixels = measureTextHeight(text, availableWidthPixels, targetTextSizePixels);
        // Until we either fit within our text view or we had reached our min text size, incrementally
        // try smaller sizes
        while (((targetTextHeightPixels > availableHeightPixels)) && (targetTextSizePixels > minTextSize)) {
            // Math.max makes the last step land exactly on minTextSize. With max 41 and min 30,
            // the sizes tried are 41, 39, …, 31, then 30.
            targetTextSizePixels = Math.max(targetTextSizePixels - 2, minTextSize);
            targetTextHeightPixels = measureTextHeight(text, availableWidthPixels, targetTextSizePixels);
        }
        // If we had reached our minimum text size and still don't fit, append an ellipsis
        if (targetTextSizePixels == minTextSize && targetTextHeightPixels > availableHeightPixels) {
            // Make a copy of the original TextPaint object for measuring
            TextPaint textPaintCopy = new TextPaint(textPaint);
            // The copy keeps the ellipsis measurements at the min size on a separate paint from
            // the one used to draw.
            textPaintCopy.setTextSize(targetTextSizePixels);
            // Measure using a static layout
            StaticLayout layout = new StaticLayout(text,
                    textPaintCopy,
                    availableWidthPixels,
                    Layout.Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier,
                    lineSpacingExtra,
                    false);

            // Check that we have a least one line of rendered text
            if (layout.getLineCount() > 0) {
                // Since the line at the specific vertical position would be cut off,
                // we must trim up to the previous line and add an ellipsis
                int lastLine = layout.getLineForVertical(availableHeightPixels) - 1;

                // getLineForVertical returns the line crossing the bottom edge, which is partly
                // cut off; minus one gives the last line that fits whole. If only the first line
                // crosses the edge, the result is -1 and no ellipsis is added.
                if (lastLine >= 0) {
                    int startOffset = layout.getLineStart(lastLine);
                    int endOffset = layout.getLineEnd(lastLine);
                    float lineWidthPixels = layout.getLineWidth(lastLine);
                    float ellipseWidth = textPaintCopy.measureText(ELLIPSIS);

                    // Trim characters off until we have enough room to draw the ellipsis
                    while (availableWidthPixels < lineWidthPixels + ellipseWidth) {
                        lineWidthPixels = textPaintCopy.measureText(text.subSequence(startOffset, --endOffset).toString());
                    }
                    // This replaces this.text, so the final layout below and any later resizeText
                    // work on the shortened string.
                    setText(text.subSequence(0, endOffset) + ELLIPSIS);
                }
            }
        }
        // Build the final layout at the chosen text size
        textPaint.setTextSize(targetTextSizePixels);
        // It uses this.text rather than the local copy, so the ellipsized string is the one drawn.
        // The configured alignment is used here, while the measuring layouts use ALIGN_NORMAL.
        staticLayout = new StaticLayout(this.text,
                textPaint,
                realBounds.width(),
                alignment,
                lineSpacingMultiplier,
                lineSpacingExtra,
                true);
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        //draw drawable
        Matrix matrix = getMatrix();
        // save/restore keeps the matrix from carrying over to the text pass or to later drawing on
        // the same canvas.
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(realDrawableRect);
            drawable.draw(canvas);
        }
        canvas.restore();
        if (staticLayout == null) {
            return;
        }
        //draw text on the drawable
        canvas.save();
        canvas.concat(matrix);
        // Only widths are compared: a full-width text area is centred on the whole drawable height
        // and ignores realBounds.top. With height 100 and layout height 41, the offset is 50 - 20
        // = 30 in integer division.
        if (realBounds.width() == getWidth()) {
            canvas.translate(0, getHeight2() / 2 - staticLayout.getHeight() / 2);
        } else {
            // Otherwise the layout starts at the text rect's left edge and is centred within that
            // rect's height.
            canvas.translate(realBounds.left, realBounds.top + realBounds.height() / 2 - staticLayout.getHeight() / 2);
        }
        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            // Later draw calls skip the background once this is null.
            drawable = null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // HELPERS
    ///////////////////////////////////////////////////////////////////////////

    protected int measureTextHeight(@NonNull CharSequence text, int widthPixels, float textSizePixels) {
        // Sets the shared textPaint to the tried size as a side effect, and builds the layout with
        // include-pad on, like the final layout.
        textPaint.setTextSize(textSizePixels);
        StaticLayout staticLayout = new StaticLayout(text,
                textPaint,
                widthPixels,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                true);

        return staticLayout.getHeight();
    }

    /**
     * Draws only the text, not the background, through the sticker matrix after x and y scaling.
     */
    public void drawText(@NonNull Canvas canvas, final float x, final float y) {
        if (staticLayout == null) {
            return;
        }
        Matrix matrix = new Matrix(getMatrix());
        float[] baseValue = new float[9];
        matrix.getValues(baseValue);
        // Multiplying the whole first row by x and the second row by y gives the same result as
        // postScale(x, y) about the origin. With x = y = 0.5, the translation and the size of the
        // text are both halved.
        baseValue[0] = baseValue[0] * x;
        baseValue[4] = baseValue[4] * y;
        baseValue[2] = baseValue[2] * x;
        baseValue[5] = baseValue[5] * y;
        baseValue[1] = baseValue[1] * x;
        baseValue[3] = baseValue[3] * y;
        matrix.setValues(baseValue);

        canvas.save();
        canvas.concat(matrix);
        // The offsets match the ones draw uses: vertical centring on the drawable, or on
        // realBounds when its width differs.
        int translateX = 0;
        int translateY = 0;
        if (realBounds.width() == getWidth()) {
            translateX = 0;
            translateY = getHeight2() / 2 - staticLayout.getHeight() / 2;
            Log.d(TAG, "text 直接画");
        } else {
            translateX = realBounds.left;
            translateY = realBounds.top + realBounds.height() / 2 - staticLayout.getHeight() / 2;
            Log.d(TAG, "text需要平移");
        }
        canvas.translate(translateX, translateY);
        staticLayout.draw(canvas);
        canvas.restore();
    }
}
