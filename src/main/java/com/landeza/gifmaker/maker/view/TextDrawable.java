/*
 * A BitmapDrawable that also carries a text string, a text size and a font path. The constructors
 * only pass their source on to BitmapDrawable, and the three fields are plain properties that
 * nothing here uses for drawing.
 */
package com.landeza.gifmaker.maker.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

public class TextDrawable extends BitmapDrawable {

    private static final String TAG = "TextBitmapDrawable";

    /**
     * Stored as given; no unit or range is enforced here.
     */
    private int textSize;
    private String fontPath;
    private String text;

    public TextDrawable(Resources res, InputStream is) {
        super(res, is);
    }

    public TextDrawable(Resources res, String filepath) {
        super(res, filepath);
    }

    public TextDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public int getTextSize() {
        return textSize;
    }

    public String getFontPath() {
        return fontPath;
    }

    public String getText() {
        return text;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setText(String text) {
        this.text = text;
    }
}
