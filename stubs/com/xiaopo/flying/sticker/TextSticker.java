// Stand-in for com.xiaopo.flying.sticker.TextSticker (StickerView library by wupanjie, in the fork the app
// uses, which adds getTextColor), which the registry here does not serve: text laid out in a box (by default
// the library's transparent 300dp x 100dp background) at the largest size from 32sp down to 6sp that fits.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextSticker extends Sticker {

    private final Context context;
    private final Rect realBounds;
    private final Rect textRect;
    private final TextPaint textPaint;
    private Drawable drawable;
    private StaticLayout staticLayout;
    private Layout.Alignment alignment;
    private String text;
    private float maxTextSizePixels;
    private float minTextSizePixels;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    public TextSticker(@NonNull Context context) {
        this(context, null);
    }

    public TextSticker(@NonNull Context context, @Nullable Drawable drawable) {
        this.context = context;
        this.drawable = drawable;
        float density = context.getResources().getDisplayMetrics().density;
        int width = drawable == null ? Math.round(300 * density) : drawable.getIntrinsicWidth();
        int height = drawable == null ? Math.round(100 * density) : drawable.getIntrinsicHeight();
        realBounds = new Rect(0, 0, width, height);
        textRect = new Rect(0, 0, width, height);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        minTextSizePixels = convertSpToPx(6);
        maxTextSizePixels = convertSpToPx(32);
        alignment = Layout.Alignment.ALIGN_CENTER;
        textPaint.setTextSize(maxTextSizePixels);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        if (drawable != null) {
            drawable.setBounds(realBounds);
            drawable.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        canvas.concat(getMatrix());
        // the text block is centered vertically in the text box
        canvas.translate(textRect.left, textRect.top + textRect.height() / 2f - staticLayout.getHeight() / 2f);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return realBounds.width();
    }

    @Override
    public int getHeight() {
        return realBounds.height();
    }

    @Nullable
    public String getText() {
        return text;
    }

    @NonNull
    public TextSticker setText(@Nullable String text) {
        this.text = text;
        return this;
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    @NonNull
    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    @NonNull
    public TextSticker setTextAlign(@NonNull Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    @NonNull
    public TextSticker setTypeface(@Nullable Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    @NonNull
    public TextSticker setMaxTextSize(float sp) {
        maxTextSizePixels = convertSpToPx(sp);
        textPaint.setTextSize(maxTextSizePixels);
        return this;
    }

    @NonNull
    public TextSticker setMinTextSize(float sp) {
        minTextSizePixels = convertSpToPx(sp);
        return this;
    }

    /**
     * Lays the text out again after a change of text, font or alignment: the text size steps down by
     * 2px from the largest size until the text fits the box height or the smallest size is reached.
     */
    @NonNull
    public TextSticker resizeText() {
        int availableHeight = textRect.height();
        int availableWidth = textRect.width();
        String text = this.text == null ? "" : this.text;
        float size = maxTextSizePixels;
        if (text.length() > 0 && availableWidth > 0 && availableHeight > 0) {
            while (measureTextHeight(text, availableWidth, size) > availableHeight && size > minTextSizePixels) {
                size = Math.max(size - 2, minTextSizePixels);
            }
        }
        textPaint.setTextSize(size);
        staticLayout = new StaticLayout(text, textPaint, availableWidth, alignment,
                lineSpacingMultiplier, lineSpacingExtra, true);
        return this;
    }

    private int measureTextHeight(CharSequence text, int width, float textSize) {
        TextPaint paint = new TextPaint(textPaint);
        paint.setTextSize(textSize);
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, true).getHeight();
    }

    private float convertSpToPx(float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
