/*
 * Mutable holder of text style values. TextRenderer returns the same instance through getStyle, so
 * changes made by callers apply to later drawing. Defaults are red text, white stroke, transparent
 * background and shadow, size 60 and zero stroke width.
 */
package com.telmetor.gifparser.component;

import android.graphics.Color;
import android.graphics.RectF;

public class TextStyleParams {
    public float strokeWidth = 0f;
    public int shadowColor = Color.TRANSPARENT;
    public int textColor = Color.RED;
    public int backgroundColor = Color.TRANSPARENT;
    public int strokeColor = Color.WHITE;
    public float textSize = 60;
    public RectF bounds;
    public String text;
}
