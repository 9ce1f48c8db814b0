/*
 * A plain view that hands all of its drawing to a TextRenderer, which it creates with a default
 * text size taken from the context in every constructor. Each draw passes the renderer the view's
 * full bounds. Callers reach the renderer through getTextHelper to change what it draws.
 */
package com.telmetor.gifparser.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telmetor.gifparser.component.TextRenderer;

public class TextShowView extends View {
    private TextRenderer textHelper;

    public TextShowView(Context context) {
        super(context);
        initHelper();
    }

    private void initHelper(){
        textHelper = new TextRenderer();
        // The default size needs the context, so it is set here, after the view is constructed.
        textHelper.setDefaultTextSize(getContext());
    }

    public TextRenderer getTextHelper() {
        return textHelper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (textHelper!=null){
            // The renderer always gets the full view area, from (0,0) to the current width and
            // height.
            textHelper.draw(canvas,new Rect(0,0,getWidth(),getHeight()));
        }
    }

    public TextShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public TextShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    public TextShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHelper();
    }

    /**
     * The size is written into the renderer's style and takes effect on the next draw of this
     * view.
     */
    public void setTextSize(float size){
        textHelper.getStyle().textSize = size;
    }
}
