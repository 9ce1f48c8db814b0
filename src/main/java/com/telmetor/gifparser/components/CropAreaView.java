/*
 * Lets the user drag a crop rectangle over a view. A mask drawable is painted, the area outside
 * cropRect is darkened further, and CropHandleDrawable draws handles on the rectangle. On
 * ACTION_DOWN, hitTest picks a corner, the inside or the outside of the handle bounds, and each
 * later single-pointer move shifts the matching edges or the whole rectangle by the pointer's
 * step. onDraw calls layoutCrop, which on its first run sizes the initial rectangle and afterwards
 * pulls it back inside the view, then copies cropRect into the handle bounds that hitTest reads.
 * getCropArea and setCropArea convert the rectangle to and from fractions of the view size.
 */
package com.telmetor.gifparser.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop Area View
 *
 */
public class CropAreaView extends View {

    protected Context context;

    private int viewHeight;
    private int viewWidth;

    /**
     * Holds the last pointer position, updated on every move so that each move yields only the
     * step since the previous event.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;

    /**
     * Touch states: a second pointer moves idle to pinch, and a further multi-pointer event moves
     * pinch to multi; only idle moves the rectangle.
     */
    private final int stateIdle = 1;
    private final int statePinch = 2;
    private final int stateMulti = 3;
    private int touchState = stateIdle;

    /**
     * Results of hitTest, kept in activeRegion to decide which edges a move changes; regionNone
     * means no gesture is active.
     */
    private final int regionTopLeft = 1;
    private final int regionTopRight = 2;
    private final int regionBottomLeft = 3;
    private final int regionBottomRight = 4;
    private final int regionInside = 5;
    private final int regionOutside = 6;
    private final int regionNone = 7;

    public int activeRegion = regionNone;

    protected float aspectRatio = 0.0f;

    protected Rect imageRect = new Rect(); // image size + margin
    protected Rect drawRect = new Rect(); // rect to draw image

    protected Rect cropRect = new Rect();
    protected CropHandleDrawable cropHandle;

    protected Drawable maskDrawable;

    /**
     * True until the first layoutCrop, which then builds the default rectangle; setCropArea clears
     * it so that a given rectangle is kept.
     */
    protected boolean needsLayout = true;

    public CropAreaView(Context context) {
        super(context);
        initialize(context);
    }

    public CropAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CropAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    @SuppressLint("NewApi")
	private void initialize(Context context) {
        this.context = context;
        // The software layer makes the view draw on a software canvas, which applies the
        // DIFFERENCE clip used in onDraw.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        cropHandle = new CropHandleDrawable(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  // must be first.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

        viewHeight = heightSize;
        viewWidth = widthSize;

        if (maskDrawable == null) {
            maskDrawable = new ColorDrawable(Color.parseColor("#99000000"));
            maskDrawable.setBounds(0, 0, viewWidth, viewHeight);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Pointers are counted before the action is read, so any event with two or more pointers
        // leaves the state at pinch or multi, and its moves never change the rectangle.
        if (event.getPointerCount() > 1) {
            if (touchState == stateIdle) {
                // NOTE: we currently do not support pinch
                touchState = statePinch;
            } else if (touchState == statePinch) {
                touchState = stateMulti;
            }
        } else {
            // Back to one pointer: re-anchor at the current position so the next move does not
            // jump by the distance covered while two pointers were down.
            if (touchState == statePinch || touchState == stateMulti) {
                touchDownX = event.getX();
                touchDownY = event.getY();
            }
            touchState = stateIdle;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                activeRegion = hitTest((int) touchDownX, (int) touchDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == stateMulti) {
                    // NOTE: we currently do not support pinch
                } else if (touchState == stateIdle) {
                    // Deltas are truncated to whole pixels; a down at (100, 100) followed by a
                    // move to (110, 95) on the top-left handle gives left += 10 and top += -5.
                    int deltaX = (int) (event.getX() - touchDownX);
                    int deltaY = (int) (event.getY() - touchDownY);
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    if (deltaX != 0 || deltaY != 0) {
                        switch (activeRegion) {
                            case regionTopLeft:
                                cropRect.set(cropRect.left + deltaX, cropRect.top + deltaY, cropRect.right, cropRect.bottom);
                                break;
                            case regionTopRight:
                                cropRect.set(cropRect.left, cropRect.top + deltaY, cropRect.right + deltaX, cropRect.bottom);
                                break;
                            case regionBottomLeft:
                                cropRect.set(cropRect.left + deltaX, cropRect.top, cropRect.right, cropRect.bottom + deltaY);
                                break;
                            case regionBottomRight:
                                cropRect.set(cropRect.left, cropRect.top, cropRect.right + deltaX, cropRect.bottom + deltaY);
                                break;
                            case regionInside: // Move whole rectangle
                                // The whole rectangle moves only while the current pointer is
                                // still inside it.
                                touchInside = cropRect.contains((int) event.getX(), (int) event.getY());
                                if (touchInside) {
                                    cropRect.offset(deltaX, deltaY);
                                }
                                break;
                            case regionOutside:
                                break;
                        }
                        // sort swaps edges that have crossed, so dragging a corner past the
                        // opposite edge still leaves left <= right and top <= bottom.
                        cropRect.sort();
                        // The view's bounds are enforced only later, by layoutCrop during the
                        // redraw this requests.
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                activeRegion = regionNone;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        return true;
    }

    /**
     * Tests against the handle bounds, which layoutCrop sets to cropRect, and uses the handle size
     * as each corner zone; corners win over the inside, and all ranges are half-open. With bounds
     * (100, 100, 400, 300) and a 40x40 handle, (120, 110) is top-left, (390, 290) is bottom-right
     * and (250, 200) is inside.
     */
    public int hitTest(int x, int y) {

        Rect box = cropHandle.getBounds();
        int midWidth = cropHandle.getHandleWidth();
        int midHeight = cropHandle.getHandleHeight();
        if (box.left <= x && x < (box.left + midWidth) && box.top <= y && y < (box.top + midHeight)) {
            return regionTopLeft;
        } else if ((box.right - midWidth) <= x && x < box.right && box.top <= y && y < box.top + midHeight) {
            return regionTopRight;
        } else if (box.left <= x && x < (box.left + midWidth) && (box.bottom - midHeight) <= y && y < box.bottom) {
            return regionBottomLeft;
        } else if ((box.right - midWidth) <= x && x < box.right && (box.bottom - midHeight) <= y && y < box.bottom) {
            return regionBottomRight;
        } else if (box.contains(x, y)) {
            return regionInside;
        } else {
            return regionOutside;
        }
    }

    private boolean touchInside = true;

    @Override
    protected void onDraw(Canvas canvas) {

        if (maskDrawable == null) {
            return;
        }

        int picw = maskDrawable.getIntrinsicWidth();
        int pich = maskDrawable.getIntrinsicHeight();

        if (picw == 0 || pich == 0) {
            return; // nothing to draw
        }

        layoutCrop();

        maskDrawable.draw(canvas);

        canvas.save();
        // DIFFERENCE leaves only the area outside cropRect drawable, so the extra darkening skips
        // the crop area; restore lifts the clip before the handles are drawn.
        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#a0000000"));

        canvas.restore();

        // draw handles
        cropHandle.draw(canvas);

    }

    protected void layoutCrop() {

        if (needsLayout) {
            needsLayout = false;

            int picw = maskDrawable.getIntrinsicWidth();
            int pich = maskDrawable.getIntrinsicHeight();

            aspectRatio = (float) picw / (float) pich;

            float density = context.getResources().getDisplayMetrics().density;
            float scaledWidth = picw * density + 0.5f;
            float scaledHeight = pich * density + 0.5f;

            // fit the scaled image into the view height
            int fitWidth = (int) scaledWidth;
            if (scaledHeight > getHeight()) {
                fitWidth = (int) (scaledWidth * (getHeight() / scaledHeight));
            }

            picw = Math.min(getWidth(), fitWidth);
            pich = (int) ((float) picw / aspectRatio);

            int mcw = (getWidth() - picw) / 2;
            int mch = (getHeight() - pich) / 2;

            imageRect.set(mcw, mch, picw + mcw, pich + mch);
            drawRect.set(imageRect);

            // View pixel sizes pass through dpToPx, which gives at least the view size at
            // densities of 1 and above, so the clamps below shrink them while keeping the view's
            // width-to-height ratio. With a 1080x720 view at density 3, mid is 3240, which is
            // clamped to 1080 with midh = 720 * 1080 / 1080 = 720, so the rectangle covers the
            // whole view.
            int mid = dpToPx(context, viewWidth);
            int midh = dpToPx(context, viewHeight);

            if (mid > getWidth()) {
                mid = getWidth();
                midh = (viewHeight * mid) / viewWidth;
            }

            if (midh > getHeight()) {
                midh = getHeight();
                mid = (viewWidth * midh) / viewHeight;
            }

            int left = (getWidth() - mid) / 2;
            int top = (getHeight() - midh) / 2;

            cropRect.set(left, top, mid + left, midh + top);
        } else {
            // How the rectangle is clamped depends on where the last touch point falls. Inside the
            // rectangle, it is shifted back whole and keeps its size. Anywhere else, each
            // out-of-range edge is cut to the view's edge.
            switch (hitTest((int) touchDownX, (int) touchDownY)) {
                case regionInside: {
                    // Crop Area outside the view bounds 裁剪区域越出界
                    // 左边界越出界
                    if (cropRect.left < 0) {
                        // right is set first, while left is still negative; for example, (-20, 50,
                        // 280, 250) becomes (0, 50, 300, 250).
                        cropRect.right = cropRect.width();
                        cropRect.left = 0;
                    }

                    // 上边界越出界
                    if (cropRect.top < 0) {
                        cropRect.bottom = cropRect.height();
                        cropRect.top = 0;
                    }

                    // 右边界越出界
                    if (cropRect.right > getWidth()) {
                        cropRect.left = getWidth() - cropRect.width();
                        cropRect.right = getWidth();
                    }

                    // 底部边界越出界
                    if (cropRect.bottom > getHeight()) {
                        cropRect.top = getHeight() - cropRect.height();
                        cropRect.bottom = getHeight();
                    }

                    cropRect.set(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
                    break;
                }
                default:
                    // Crop Area outside the view bounds 裁剪区域越出界
                    // 左边界越出界
                    if (cropRect.left < 0) {
                        cropRect.left = 0;
                    }

                    // 上边界越出界
                    if (cropRect.top < 0) {
                        cropRect.top = 0;
                    }

                    // 右边界越出界
                    if (cropRect.right > getWidth()) {
                        // Once right is clamped, width() already uses the new right, so left ends
                        // up unchanged and the rectangle only loses its overflow; in a 1080-wide
                        // view, left 500 with right 1100 gives left 500 and right 1080.
                        cropRect.right = getWidth();
                        cropRect.left = getWidth() - cropRect.width();
                    }

                    // 底部边界越出界
                    if (cropRect.bottom > getHeight()) {
                        cropRect.bottom = getHeight();
                        cropRect.top = getHeight() - cropRect.height();
                    }

                    cropRect.set(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
                    break;
            }
        }
        // The mask takes drawRect as its bounds, and the handles follow cropRect on every draw,
        // which keeps hitTest in step with the rectangle.
        maskDrawable.setBounds(drawRect);
        cropHandle.setBounds(cropRect);
    }

    /**
     * 获取带百分比的剪切结果
     *
     * @return
     */
    public RectF getCropArea() {
        // Converts the edges to fractions of the current view size; a rectangle (270, 180, 810,
        // 540) in a 1080x720 view gives (0.25, 0.25, 0.75, 0.75).
        int width = getWidth();
        int height = getHeight();
        int cropLeft = cropRect.left;
        int cropRight = cropRect.right;
        int cropTop = cropRect.top;
        int cropBottom = cropRect.bottom;
        float left = cropLeft * 1.0f / width;
        float right = cropRight * 1.0f / width;
        float top = cropTop * 1.0f / height;
        float bottom = cropBottom * 1.0f / height;
        Log.d("sss", String.format("left: %s top: %s right: %s bottom: %s", left, top, right, bottom));
        return new RectF(left, top, right, bottom);
    }

    public void setCropArea(RectF rectF) {
        if (rectF != null) {
            // The fractions are scaled by the current size and truncated; before the view has a
            // size, both dimensions are 0 and every edge becomes 0.
            int width = getWidth();
            int height = getHeight();
            cropRect.left = (int) (rectF.left * width);
            cropRect.right = (int) (rectF.right * width);
            cropRect.top = (int) (rectF.top * height);
            cropRect.bottom = (int) (rectF.bottom * height);
            // Clearing needsLayout stops the next layoutCrop from replacing this rectangle with
            // the default, while the rectangle is still pulled inside the view.
            needsLayout = false;
            postInvalidate();
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel; 6 dp at density
     * 2.75 gives 16.5 + 0.5, so 17.
     */
    public int dpToPx(Context context, float dips) {
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
