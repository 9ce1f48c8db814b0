/*
 * Draws text through a TextHelper it creates and initialises in each of its constructors. On every
 * draw the helper gets the canvas and a rectangle covering the whole view. Callers reach the
 * helper through getTextHelper to change its style or measure it.
 */
package com.landeza.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 文本展示view
 */
public class TextShowView extends View {

    /**
     * Set in every constructor and never replaced, so each view keeps one helper for its whole
     * life.
     */
    private TextHelper textHelper;

    public TextShowView(Context context) {
        super(context);
        initHelper();
    }

    public TextShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public TextShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TextShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHelper();
    }

    private void initHelper() {
        textHelper = new TextHelper ();
        textHelper.init(getContext());
    }


    public TextHelper getTextHelper() {
        return textHelper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (textHelper != null) {
            // A new Rect from (0,0) to the current width and height is passed on every draw, so
            // the helper always fills the view's present bounds.
            textHelper.draw(canvas, new Rect( 0, 0, getWidth(), getHeight()));
        }
    }

    /**
     * Only writes the size into the helper's style object; nothing here asks for a redraw or a new
     * layout.
     */
    public void setTextSize(float size){
        textHelper.getTextStyle().textSize = size;
    }
}
