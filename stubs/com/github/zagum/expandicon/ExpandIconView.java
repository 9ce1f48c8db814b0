// Stand-in for com.github.zagum.expandicon.ExpandIconView (ExpandIcon by zagum), which the registry
// here does not serve. Draws the two-stroke arrow that points down (MORE) or up (LESS) and switches
// between the two states as upstream does (without the animation).
package com.github.zagum.expandicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ExpandIconView extends View {
    public static final int MORE = 0;
    public static final int LESS = 1;
    public static final int INTERMEDIATE = 2;

    private int state = MORE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void switchState() {
        switchState(true);
    }

    public void switchState(boolean animate) {
        setState(state == MORE ? LESS : MORE, animate);
    }

    public void setState(int state, boolean animate) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        paint.setStrokeWidth(Math.min(w, h) / 10f);
        float left = w * 0.25f;
        float right = w * 0.75f;
        float center = w / 2f;
        float edgeY = state == LESS ? h * 0.6f : h * 0.4f;
        float tipY = state == LESS ? h * 0.4f : (state == MORE ? h * 0.6f : h / 2f);
        canvas.drawLine(left, edgeY, center, tipY, paint);
        canvas.drawLine(center, tipY, right, edgeY, paint);
    }
}
