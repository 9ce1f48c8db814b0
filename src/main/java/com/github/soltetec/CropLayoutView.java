/*
 * Overlay that shows a movable crop window over a dimmed surface and reports the window as
 * fractions of the view size. The four window edges are kept in the static
 * Edge.LEFT/TOP/RIGHT/BOTTOM coordinates rather than in this view, so all instances share them.
 * onLayout records the view bounds in totalCropRect and, while every edge is still zero, fills the
 * window to those bounds, fitted to the ratio if one is fixed. A touch down picks a Handle near
 * the finger; moves pass the finger position, shifted by the stored offset, to that Handle, which
 * updates the edges. Each move then redraws and tells the CropParamsListener.
 */
package com.github.soltetec;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.soltetec.cropwindow.edge.Edge;
import com.github.soltetec.cropwindow.handle.Handle;
import com.github.soltetec.util.AspectRatioUtil;
import com.github.soltetec.util.CropDrawUtil;
import com.github.soltetec.util.CropHandleUtils;

/**
 * Overlay view that lets the user adjust a crop rectangle.
 */
public class CropLayoutView extends View {
    // Private Constants ///////////////////////////////////////////////////////////////////////////

    private static final String TAG = CropLayoutView.class.getName();

    // Private Member Variables ////////////////////////////////////////////////////////////////////

    private float cornerLength;
    private Paint guideLinePaint;
    private Paint borderPaint;
    private Paint areaPaint;
    private Paint cornerPaint;
    /**
     * Receives the crop as fractions of view size after drags and some setters; may be null.
     */
    private CropParamsListener cropListener;

    // The radius of the touch zone (in pixels) near the target.
    private float targetRadius;

    // The radius of handle snapping
    private float snapRadius;

    // The border rectangle's thickness in pixels
    private float borderThickness;

    private float cornerThickness;

    // Keep track of the Handle being pressed (if any).
    private Handle touchedHandle;

    // Bounds of the whole view
    @NonNull
    private RectF totalCropRect = new RectF();

    /**
     * Distance from the finger to the pressed handle, filled on touch down and added on every
     * move.
     */
    @NonNull
    private PointF touchOffset = new PointF();

    // True if the crop fixed aspect ratio should be maintained.
    private boolean fixAspectRatio;

    // Target aspect ratio used while the aspect ratio is fixed.
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    // Flag indicating if the grid overlay should be guidelines always, never, or only on touch.
    private int guidelines = GUIDELINES_ON_TOUCH;

    // When true, only the surrounding surface is drawn and touches are ignored.
    private boolean cropDisabled = false;

    /**
     * Values for guidelines: never draw, draw only while a handle is held, or always draw.
     */
    public static final int GUIDELINES_OFF = 0;
    public static final int GUIDELINES_ON_TOUCH = 1;
    public static final int GUIDELINES_ON = 2;

    // Constructors ////////////////////////////////////////////////////////////////////////////////

    public CropLayoutView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CropLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CropLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    // Private Methods /////////////////////////////////////////////////////////////////////////////

    private void drawBorder(@NonNull Canvas canvas) {
        // Insetting by half the stroke width keeps the stroke, which is centred on the path,
        // inside the crop edges.
        float halfBorderPaintStroke = borderPaint.getStrokeWidth() / 2f;
        canvas.drawRect(
                Edge.LEFT.getCoordinate() + halfBorderPaintStroke,
                Edge.TOP.getCoordinate() + halfBorderPaintStroke,
                Edge.RIGHT.getCoordinate() - halfBorderPaintStroke,
                Edge.BOTTOM.getCoordinate() - halfBorderPaintStroke,
                borderPaint);
    }

    private void drawCorners(@NonNull Canvas canvas) {
        float cropleft = Edge.LEFT.getCoordinate();
        float cropTop = Edge.TOP.getCoordinate();
        float cropRight = Edge.RIGHT.getCoordinate();
        float cropBottom = Edge.BOTTOM.getCoordinate();
        float lineLength = cornerLength;
        // Each corner gets a vertical and a horizontal line of cornerLength, starting this offset
        // in from the window corner. For example, a border stroke of 2 gives an offset of 4.
        float halfPaintStroke = borderPaint.getStrokeWidth() * 2;
        // Adding half the corner stroke places the outer side of each thick corner line at that
        // offset. With a corner stroke of 6 and the offset of 4, the margin is 7.
        float margin = halfPaintStroke + cornerPaint.getStrokeWidth() / 2f;
        canvas.drawLine(cropleft + margin, cropTop + halfPaintStroke, cropleft + margin, cropTop + halfPaintStroke + lineLength, cornerPaint);
        canvas.drawLine(cropleft + halfPaintStroke, cropTop + margin, cropleft + lineLength + halfPaintStroke, cropTop + margin, cornerPaint);

        canvas.drawLine(cropRight - margin, cropTop + halfPaintStroke, cropRight - margin, cropTop + lineLength + halfPaintStroke, cornerPaint);
        canvas.drawLine(cropRight - lineLength - halfPaintStroke, cropTop + margin, cropRight - halfPaintStroke, cropTop + margin, cornerPaint);

        canvas.drawLine(cropleft + margin, cropBottom - lineLength - halfPaintStroke, cropleft + margin, cropBottom - halfPaintStroke, cornerPaint);
        canvas.drawLine(cropleft + halfPaintStroke, cropBottom - margin, cropleft + lineLength + halfPaintStroke, cropBottom - margin, cornerPaint);

        canvas.drawLine(cropRight - margin, cropBottom - lineLength - halfPaintStroke, cropRight - margin, cropBottom - halfPaintStroke, cornerPaint);
        canvas.drawLine(cropRight - lineLength - halfPaintStroke, cropBottom - margin, cropRight - halfPaintStroke, cropBottom - margin, cornerPaint);
    }

    private void drawSurface(@NonNull Canvas canvas) {
        RectF totalRect = totalCropRect;
        float cropleft = Edge.LEFT.getCoordinate();
        float cropTop = Edge.TOP.getCoordinate();
        float cropRight = Edge.RIGHT.getCoordinate();
        float cropBottom = Edge.BOTTOM.getCoordinate();
        // Full-width bands go above and below the window. The side strips below span only the
        // window's height, so no area is painted twice.
        canvas.drawRect(totalRect.left, totalRect.top, totalRect.right, cropTop, areaPaint);
        canvas.drawRect(totalRect.left, cropBottom, totalRect.right, totalRect.bottom, areaPaint);
        canvas.drawRect(totalRect.left, cropTop, cropleft, cropBottom, areaPaint);
        canvas.drawRect(cropRight, cropTop, totalRect.right, cropBottom, areaPaint);
    }

    private void drawGuidelines(@NonNull Canvas canvas) {
        if (!shouldDrawGuidelines()) return;
        float cropLeft = Edge.LEFT.getCoordinate();
        float cropTop = Edge.TOP.getCoordinate();
        float cropRight = Edge.RIGHT.getCoordinate();
        float cropBottom = Edge.BOTTOM.getCoordinate();
        // Draw vertical guidelines.
        float oneThirdCropWidth = Edge.getWidth() / 3f;
        float x1 = cropLeft + oneThirdCropWidth;
        canvas.drawLine(x1, cropTop, x1, cropBottom, guideLinePaint);
        float x2 = cropRight - oneThirdCropWidth;
        canvas.drawLine(x2, cropTop, x2, cropBottom, guideLinePaint);
        // Draw horizontal guidelines.
        float oneThirdCropHeight = Edge.getHeight() / 3f;
        float y1 = cropTop + oneThirdCropHeight;
        canvas.drawLine(cropLeft, y1, cropRight, y1, guideLinePaint);
        float y2 = cropBottom - oneThirdCropHeight;
        canvas.drawLine(cropLeft, y2, cropRight, y2, guideLinePaint);
    }

    private float getTargetAspectRatio() {
        // The float cast avoids integer division. For 16:9 this gives about 1.778 rather than 1.
        return aspectRatioX / (float) aspectRatioY;
    }

    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Reads the XML settings. The defaults are on-touch guidelines, a free ratio and 1:1, and
        // the TypedArray must be recycled once read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CropLayoutView, 0, 0);
        guidelines = ta.getInteger(R.styleable.CropLayoutView_guidelines, GUIDELINES_ON_TOUCH);
        fixAspectRatio = ta.getBoolean(R.styleable.CropLayoutView_fixAspectRatio, false);
        aspectRatioX = ta.getInteger(R.styleable.CropLayoutView_aspectRatioX, 1);
        aspectRatioY = ta.getInteger(R.styleable.CropLayoutView_aspectRatioY, 1);
        ta.recycle();
        // Initialize the crop boundary and touch related variables.
        Resources resources = context.getResources();
        borderPaint = CropDrawUtil.newBorderPaint(resources);
        guideLinePaint = CropDrawUtil.newGuidelinePaint(resources);
        areaPaint = CropDrawUtil.newSurfacePaint(resources);
        cornerPaint = CropDrawUtil.newCornerPaint(resources);
        targetRadius = resources.getDimension(R.dimen.target_radius);
        snapRadius = resources.getDimension(R.dimen.snap_radius);
        borderThickness = resources.getDimension(R.dimen.border_thickness);
        cornerThickness = resources.getDimension(R.dimen.corner_thickness);
        cornerLength = resources.getDimension(R.dimen.corner_length);
        // Zeroing all four edges marks the window as unset, which onLayout checks before placing
        // the first window. Because the edges are static, building any instance clears them for
        // every instance.
        Edge.LEFT.setCoordinate(0);
        Edge.TOP.setCoordinate(0);
        Edge.RIGHT.setCoordinate(0);
        Edge.BOTTOM.setCoordinate(0);
    }

    private void applyCropRect(@NonNull RectF rect) {
        // With a fixed ratio, the rect is only a bound to fit inside; without one, it is used as
        // given.
        if (fixAspectRatio) {
            fitRectToAspectRatio(rect);
        } else {
            Edge.LEFT.setCoordinate(rect.left);
            Edge.TOP.setCoordinate(rect.top);
            Edge.RIGHT.setCoordinate(rect.right);
            Edge.BOTTOM.setCoordinate(rect.bottom);
        }
    }

    private void fitRectToAspectRatio(@NonNull RectF rect) {
        float targetAspectRatio = getTargetAspectRatio();
        // The fitted window always keeps the rect's centre. A rect wider than the target keeps its
        // height and gets a narrower width; otherwise it keeps its width and gets a new height.
        if (AspectRatioUtil.calculateAspectRatio(rect) > targetAspectRatio) {
            // Rectangle is wider relative to height
            float widthToBe = AspectRatioUtil.calculateWidth(rect.height(), targetAspectRatio);
            Edge.LEFT.setCoordinate(rect.centerX() - widthToBe / 2f);
            Edge.TOP.setCoordinate(rect.top);
            Edge.RIGHT.setCoordinate(rect.centerX() + widthToBe / 2f);
            Edge.BOTTOM.setCoordinate(rect.bottom);
        } else {
            // Rectangle is higher relative to width
            float heightToBe = AspectRatioUtil.calculateHeight(rect.width(), targetAspectRatio);
            Edge.LEFT.setCoordinate(rect.left);
            Edge.TOP.setCoordinate(rect.centerY() - heightToBe / 2f);
            Edge.RIGHT.setCoordinate(rect.right);
            Edge.BOTTOM.setCoordinate(rect.centerY() + heightToBe / 2f);
        }
    }

    private void notifyCropParamsChanged() {
        if (cropListener != null) {
            float cropLeft = Edge.LEFT.getCoordinate();
            float cropTop = Edge.TOP.getCoordinate();
            float cropRight = Edge.RIGHT.getCoordinate();
            float cropBottom = Edge.BOTTOM.getCoordinate();
            int width = getWidth();
            int height = getHeight();
            // Coordinates are divided by the current view size; a left edge at 100 on a
            // 400-pixel-wide view reports 0.25.
            cropListener.onCropParamsChanged(
                    cropLeft / width,
                    cropTop / height,
                    cropRight / width,
                    cropBottom / height);
        }
    }

    private void onActionDown(float x, float y) {
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        // Null when the touch is not within targetRadius of any handle, in which case later moves
        // are ignored.
        touchedHandle = CropHandleUtils.getPressedHandle(x, y, left, top, right, bottom, targetRadius);

        if (touchedHandle != null) {
            // Remember the offset between the touch point and the pressed handle.
            CropHandleUtils.getOffset(touchedHandle, x, y, left, top, right, bottom, touchOffset);
            // Redraw so that on-touch guidelines appear while the handle is held.
            invalidate();
        }
    }

    private void onActionMove(float x, float y) {
        if (touchedHandle == null) return;
        // Keep the initial distance between the finger and the pressed handle.
        x += touchOffset.x;
        y += touchOffset.y;
        // Handle fixed-aspect-ratio cropping.
        if (fixAspectRatio) {
            // The Handle moves the affected edges itself, limited to totalCropRect and snapping
            // within snapRadius.
            touchedHandle.updateCropWindowWithAspectRatio(x, y, getTargetAspectRatio(), totalCropRect, snapRadius);
        } else {
            touchedHandle.updateCropWindow(x, y, totalCropRect, snapRadius);
        }
        invalidate();
        notifyCropParamsChanged();
    }

    private void releaseHandle() {
        // Redraws only if a handle was held, which hides on-touch guidelines again.
        if (touchedHandle != null) {
            touchedHandle = null;
            invalidate();
        }
    }

    private boolean shouldDrawGuidelines() {
        return guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && touchedHandle != null);
    }

    // Public Methods //////////////////////////////////////////////////////////////////////////////

    /**
     * Applies the given crop rectangle in view coordinates.
     */
    public void setCropRect(RectF rect) {
        if (rect != null) {
            // Goes through applyCropRect, so a fixed ratio fits the window inside rect. The
            // listener is not notified.
            applyCropRect(rect);
            invalidate();
        }
    }

    /**
     * Set the crop rectangle as a fraction of the view size.
     */
    public void setCropRectFraction(RectF rect) {
        // Passing false also turns off any fixed aspect ratio, and the stored ratio values stay as
        // they were.
        setCropRectWithAspect(rect, 0, 0, false);
    }

    /**
     * 设置crop框位置及大小，大小为视图比例
     *
     * @param rect        crop矩形框
     * @param aspectRatioX 适应X方向的比例
     * @param aspectRatioY 适应Y方向的比例
     * @param fixedRatio  是否固定长宽比例，如果不固定，则aspectRatioX、aspectRatioY不生效
     */
    public void setCropRectWithAspect(RectF rect, int aspectRatioX, int aspectRatioY, boolean fixedRatio) {
        // Negative ratio parts reject the whole call, while zero is accepted. The rect itself is
        // applied unfitted, so a fixed ratio only governs later drags.
        if (rect != null && aspectRatioX >= 0 && aspectRatioY >= 0) {
            // The fractions are scaled by the current size. Before layout, when the size is zero,
            // all edges become 0, and onLayout then fills the window to the view.
            int width = getWidth();
            int height = getHeight();
            Edge.LEFT.setCoordinate(rect.left * width);
            Edge.TOP.setCoordinate(rect.top * height);
            Edge.RIGHT.setCoordinate(rect.right * width);
            Edge.BOTTOM.setCoordinate(rect.bottom * height);

            fixAspectRatio = fixedRatio;
            if (fixedRatio) {
                this.aspectRatioX = aspectRatioX;
                this.aspectRatioY = aspectRatioY;
            }
            invalidate();
        }
    }

    public RectF getCropRectF() {
        float cropLeft = Edge.LEFT.getCoordinate();
        float cropTop = Edge.TOP.getCoordinate();
        float cropRight = Edge.RIGHT.getCoordinate();
        float cropBottom = Edge.BOTTOM.getCoordinate();
        int width = getWidth();
        int height = getHeight();
        // A new rect each call, in the same fractional form that notifyCropParamsChanged reports.
        return new RectF(cropLeft / width, cropTop / height, cropRight / width, cropBottom / height);
    }

    /**
     * Sets whether the aspect ratio is fixed or not; true fixes the aspect ratio, while
     * false allows it to be changed.
     */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        // Switching the mode discards the current window and refills the whole view, fitted if the
        // ratio is now fixed.
        applyCropRect(totalCropRect);
        invalidate();
        notifyCropParamsChanged();
    }

    public boolean isFixAspectRatio() {
        return fixAspectRatio;
    }

    /**
     * Puts the crop window back over the whole view, fitted to the aspect ratio when it is fixed.
     */
    public void reset() {
        applyCropRect(totalCropRect);
        invalidate();
        notifyCropParamsChanged();
    }

    /**
     * Sets the guidelines for the CropLayoutView to be OFF, ON, or ON_TOUCH.
     */
    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // Both parts must be positive, unlike setCropRectWithAspect, which accepts zero.
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        // The window is refitted only in fixed mode. The listener is notified either way.
        if (fixAspectRatio) {
            applyCropRect(totalCropRect);
            invalidate();
        }
        notifyCropParamsChanged();
    }

    public void setCornerColor(int color) {
        // The color setters do not invalidate, so changes show on the next draw.
        cornerPaint.setColor(color);
    }

    public void setGuideLineColor(int color) {
        guideLinePaint.setColor(color);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setBorderThickness(int thickness) {
        // Non-positive values are ignored. The stroke width also shifts the border inset and the
        // corner offsets on the next draw.
        if (thickness > 0) {
            borderThickness = thickness;
            borderPaint.setStrokeWidth(thickness);
        }
    }

    public int getAspectRatioX() {
        return aspectRatioX;
    }

    public int getAspectRatioY() {
        return aspectRatioY;
    }

    public void enableCropping() {
        cropDisabled = false;
        invalidate();
    }

    public void disableCropping() {
        cropDisabled = true;
        invalidate();
    }

    public void setOnCropParamsChangeListener(CropParamsListener cropListener) {
        this.cropListener = cropListener;
    }

    @Deprecated
    public void refreshCropParams() {
        notifyCropParamsChanged();
    }

    @Deprecated
    public void show() {
        this.setVisibility(VISIBLE);
    }

    @Deprecated
    public void hide() {
        this.setVisibility(INVISIBLE);
    }

    // View Methods ////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When cropping is disabled, only the dimmed surface is drawn. Otherwise the later layers
        // sit on top: the grid first, then the border and corners.
        if (cropDisabled) {
            drawSurface(canvas);
        } else {
            drawSurface(canvas);
            drawGuidelines(canvas);
            drawBorder(canvas);
            drawCorners(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // totalCropRect is the bound for drags and the rect used by reset and the ratio setters.
        totalCropRect.set(0f, 0f, (float) getWidth(), (float) getHeight());
        Log.d(TAG, "onLayout mTotalCropRect: " + totalCropRect.toString());
        // Only the all-zero state from initAttributes, or a window set before layout, gets the
        // full-view window, so a window already placed survives relayout.
        if (Edge.LEFT.getCoordinate() == 0f
                && Edge.TOP.getCoordinate() == 0f
                && Edge.RIGHT.getCoordinate() == 0f
                && Edge.BOTTOM.getCoordinate() == 0f) {
            applyCropRect(totalCropRect);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets events pass on while disabled, and no handle is picked.
        if (!isEnabled() || cropDisabled) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event.getX(), event.getY());
                // Returning true on down is what keeps the later move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                releaseHandle();
                return true;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event.getX(), event.getY());
                // Stops a parent such as a scrolling container from taking the gesture mid-drag.
                // Up and cancel hand this back before releasing the handle.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                releaseHandle();
                return true;
            default:
                return false;
        }
    }

}
