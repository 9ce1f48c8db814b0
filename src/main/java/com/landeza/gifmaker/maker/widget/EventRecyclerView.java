package com.landeza.gifmaker.maker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose interception of child touches can be switched off, so a slider inside a
 * row can be dragged sideways without the list taking the gesture.
 */
public class EventRecyclerView extends RecyclerView {

    private boolean shouldInterceptTouchEvent = true;

    public EventRecyclerView(@NonNull Context context) {
        super(context);
    }

    public EventRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        this.shouldInterceptTouchEvent = shouldInterceptTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return shouldInterceptTouchEvent && super.onInterceptTouchEvent(e);
    }
}
