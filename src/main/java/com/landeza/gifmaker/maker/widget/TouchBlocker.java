/*
 * Returning true consumes every touch, so the attached view's own onTouchEvent never runs.
 */
package com.landeza.gifmaker.maker.widget;

import android.view.MotionEvent;
import android.view.View;

public class TouchBlocker implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
