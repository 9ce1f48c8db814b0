/*
 * Keeps stickers in a list whose order is drawing order, so later stickers are drawn over earlier
 * ones and hit-testing walks from the end. Each sticker's placement lives in its own matrix: a
 * gesture copies it into downMatrix at its start, and each move rebuilds moveMatrix from that copy
 * and sets it back, so every step is measured from the gesture's start, not from the previous
 * step. currentMode, set on the first or second finger down, decides whether ACTION_MOVE drags,
 * scales and rotates, or hands the event to a corner icon. handlingSticker is the sticker that
 * gestures and the public current-sticker methods act on.
 */
package com.landeza.gifmaker.maker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.gifmaker.maker.sticker.CircleDrawableSticker;
import com.landeza.gifmaker.maker.sticker.Sticker;
import com.landeza.gifmaker.maker.sticker.StickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer of stickers over the maker preview. It draws the visible stickers, and around the
 * current sticker a border with the icons on its corners. One finger drags the sticker under it,
 * two fingers scale and rotate it, and a touch that starts on an icon goes to that icon's
 * listener. A touch on no sticker clears the selection and is left to the views below.
 */
public class StickerLayerView extends View implements StickerView {

    /**
     * Selects what ACTION_MOVE does: nothing, move, scale and rotate with two fingers, or pass the
     * event to the touched icon.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_WITH_TWO_FINGER = 2;
    private static final int MODE_ICON = 3;

    /**
     * The last entry is drawn on top and is the first one hit-tested.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Icons are matched to corners by position; only the first four are drawn or hit.
     */
    private final List<CircleDrawableSticker> icons = new ArrayList<>();

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Sticker matrix at the start of the gesture; each move starts again from it.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /**
     * The four transformed corners as consecutive x,y pairs.
     */
    private final float[] bitmapPoints = new float[8];
    /**
     * Reused to pass the down point to containsPoint without allocating.
     */
    private final float[] point = new float[2];
    /**
     * Pivot for scaling and rotation: the midpoint of two fingers, or the sticker's center when an
     * icon is dragged.
     */
    private PointF midPoint = new PointF();

    private boolean showIcons;
    private boolean showBorder;
    private boolean locked;

    /**
     * Selected sticker, null when nothing is selected; drawn with border and icons.
     */
    @Nullable
    private Sticker handlingSticker;
    @Nullable
    private CircleDrawableSticker currentIcon;
    private int currentMode = MODE_NONE;

    /**
     * Where the first finger went down; a drag translates by the offset from here.
     */
    private float downX;
    private float downY;
    /**
     * Distance and angle at the start of a scale gesture; later values are compared with these,
     * and a zero distance turns scaling off.
     */
    private float oldDistance;
    private float oldRotation;

    @Nullable
    private OnStickerOperationListener onStickerOperationListener;

    public StickerLayerView(Context context) {
        this(context, null);
    }

    public StickerLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        iconPaint.setColor(Color.WHITE);
    }

    @Override
    public void addSticker(@NonNull Sticker sticker) {
        addSticker(sticker, Sticker.ControlFlags.FLAG_FIRST);
    }

    /**
     * Places the sticker by the position flags (centered, or a quarter of the free space from an
     * edge) and scales it to half of what would fit the view.
     */
    @Override
    public void addSticker(@NonNull Sticker sticker, int position) {
        // Reads the view's current size, so placement and scale depend on the view having been
        // laid out.
        float width = getWidth();
        float height = getHeight();
        // Free space on each axis, then split by the flags: SECOND or FIFTH put the sticker a
        // quarter or three quarters down, THIRD or FOURTH a quarter or three quarters across,
        // otherwise half; e.g. view 1000 wide, sticker 200 wide and FLAG_THIRD give offsetX 200.
        float offsetX = width - sticker.getWidth();
        float offsetY = height - sticker.getHeight();
        if ((position & Sticker.ControlFlags.FLAG_SECOND) > 0) {
            offsetY /= 4f;
        } else if ((position & Sticker.ControlFlags.FLAG_FIFTH) > 0) {
            offsetY *= 3f / 4f;
        } else {
            offsetY /= 2f;
        }
        if ((position & Sticker.ControlFlags.FLAG_THIRD) > 0) {
            offsetX /= 4f;
        } else if ((position & Sticker.ControlFlags.FLAG_FOURTH) > 0) {
            offsetX *= 3f / 4f;
        } else {
            offsetX /= 2f;
        }
        sticker.getMatrix().postTranslate(offsetX, offsetY);

        // Scaled about its own center, so it stays where the flags put it.
        float scaleFactor = Math.min(width / sticker.getWidth(), height / sticker.getHeight());
        // E.g. view 1000 by 800 and sticker 200 by 200 give factor min(5, 4) = 4, halved to 2, so
        // the sticker is drawn 400 by 400.
        sticker.getMatrix().postScale(scaleFactor / 2, scaleFactor / 2,
                offsetX + sticker.getWidth() / 2f, offsetY + sticker.getHeight() / 2f);

        // The new sticker is selected and sits on top of the others.
        handlingSticker = sticker;
        stickers.add(sticker);
        invalidate();
    }

    @Override
    public void clearSelection() {
        handlingSticker = null;
        invalidate();
    }

    @Nullable
    @Override
    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    @Override
    public void removeCurrentSticker() {
        removeSticker(handlingSticker);
    }

    @Override
    public void removeSticker(@Nullable Sticker sticker) {
        // Null or unknown stickers are ignored, so the listener hears only of a sticker actually
        // removed.
        if (sticker == null || !stickers.remove(sticker)) {
            return;
        }
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        invalidate();
    }

    /**
     * Scales and rotates the current sticker about its center, by how far the finger has moved
     * from where the touch started.
     */
    @Override
    public void transformCurrentSticker(@NonNull MotionEvent event) {
        // Without a selection or a recorded start distance there is nothing to measure against;
        // the zero check also prevents dividing by zero.
        if (handlingSticker == null || oldDistance == 0) {
            return;
        }
        // Measured from midPoint to the primary pointer only, so one finger dragging an icon can
        // scale and rotate; e.g. the finger going from 100 to 150 px from the center scales by
        // 1.5.
        float newDistance = distance(midPoint.x, midPoint.y, event.getX(), event.getY());
        float newRotation = rotation(midPoint.x, midPoint.y, event.getX(), event.getY());
        moveMatrix.set(downMatrix);
        moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
        moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
        handlingSticker.setMatrix(moveMatrix);
        invalidate();
    }

    /**
     * 1 makes the current sticker a quarter larger, 2 turns it a quarter turn clockwise, 3 flips
     * it horizontally; each about the sticker's center.
     */
    @Override
    public void handleStickerAction(int action) {
        Sticker sticker = handlingSticker;
        if (sticker == null) {
            return;
        }
        // Scale and rotation are post-applied, so they pivot on the center in view coordinates.
        PointF center = sticker.getTransformedCenter();
        if (action == 1) {
            sticker.getMatrix().postScale(1.25f, 1.25f, center.x, center.y);
        } else if (action == 2) {
            sticker.getMatrix().postRotate(90, center.x, center.y);
        } else if (action == 3) {
            PointF localCenter = sticker.getCenter();
            // The flip is pre-applied about the untransformed center, so it mirrors the sticker
            // along its own axes whatever its current rotation.
            sticker.getMatrix().preScale(-1, 1, localCenter.x, localCenter.y);
            sticker.setFlippedHorizontally(!sticker.isFlippedHorizontally());
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerTransformed(sticker);
        }
        invalidate();
    }

    @Override
    public void setIcons(@NonNull List<CircleDrawableSticker> icons) {
        // Copied into this view's own list, so later additions or removals on the passed list have
        // no effect here.
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    @Override
    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    @Override
    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    @Override
    public void lock() {
        locked = true;
        invalidate();
    }

    @Override
    public void unlock() {
        locked = false;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public List<Sticker> getStickers() {
        // Returns the live list, not a copy; changes made through it bypass invalidate and the
        // listener.
        return stickers;
    }

    @Override
    public void setOnStickerOperationListener(@Nullable OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    @Nullable
    @Override
    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.isVisible()) {
                sticker.draw(canvas);
            }
        }
        // The frame and icons show only on an unlocked layer whose current sticker is on screen.
        Sticker sticker = handlingSticker;
        // Also skipped when neither the border nor the icons are switched on.
        if (sticker == null || locked || !sticker.isVisible() || (!showBorder && !showIcons)) {
            return;
        }
        // Corners in view coordinates; the border treats points 1 and 4 as opposite, joining 1-2,
        // 1-3, 2-4 and 4-3.
        sticker.mapPoints(bitmapPoints, sticker.getCorners());
        float x1 = bitmapPoints[0];
        float y1 = bitmapPoints[1];
        float x2 = bitmapPoints[2];
        float y2 = bitmapPoints[3];
        float x3 = bitmapPoints[4];
        float y3 = bitmapPoints[5];
        float x4 = bitmapPoints[6];
        float y4 = bitmapPoints[7];
        if (showBorder) {
            canvas.drawLine(x1, y1, x2, y2, borderPaint);
            canvas.drawLine(x1, y1, x3, y3, borderPaint);
            canvas.drawLine(x2, y2, x4, y4, borderPaint);
            canvas.drawLine(x4, y4, x3, y3, borderPaint);
        }
        if (showIcons) {
            // Every icon is turned by the angle of the edge from corner 3 to corner 4, so icons
            // follow the sticker's rotation.
            float rotation = rotation(x4, y4, x3, y3);
            float[][] corners = {{x1, y1}, {x2, y2}, {x3, y3}, {x4, y4}};
            // Icon i goes on corner i, so a fifth icon would be neither drawn nor placed.
            for (int i = 0; i < icons.size() && i < corners.length; i++) {
                CircleDrawableSticker icon = icons.get(i);
                placeIcon(icon, corners[i][0], corners[i][1], rotation);
                icon.drawCircle(canvas, iconPaint);
            }
        }
    }

    private void placeIcon(CircleDrawableSticker icon, float x, float y, float rotation) {
        icon.setCenterX(x);
        icon.setCenterY(y);
        icon.setRotation(rotation);
        icon.getMatrix().reset();
        // Rotates about the icon's own center first, then moves that center onto the corner.
        icon.getMatrix().postRotate(rotation, icon.getWidth() / 2f, icon.getHeight() / 2f);
        icon.getMatrix().postTranslate(x - icon.getWidth() / 2f, y - icon.getHeight() / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A locked layer lets every touch pass to the views below.
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a miss gives the gesture to the views underneath, and this
                // view gets none of its later events.
                if (!onTouchDown(event)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a zoom only when the first was not on an icon and the two
                // fingers' midpoint lies on the selected sticker.
                if (event.getPointerCount() >= 2 && currentIcon == null) {
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    midPoint = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    if (handlingSticker != null && currentIcon == null
                            && handlingSticker.contains(midPoint.x, midPoint.y)) {
                        // Captured again here, so any drag already made becomes the base the zoom
                        // is applied to.
                        downMatrix.set(handlingSticker.getMatrix());
                        currentMode = MODE_ZOOM_WITH_TWO_FINGER;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleCurrentMode(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (currentMode == MODE_ICON && currentIcon != null && handlingSticker != null) {
                    // The icon acts only if the finger lifts while the gesture is still in icon
                    // mode with a selected sticker.
                    currentIcon.onUp(this, event);
                }
                currentMode = MODE_NONE;
                currentIcon = null;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the zoom; the remaining finger does not drag
                // again until a new down.
                currentMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                currentMode = MODE_NONE;
                currentIcon = null;
                break;
        }
        return true;
    }

    /**
     * Returns false when the touch hits neither an icon nor a sticker.
     */
    private boolean onTouchDown(MotionEvent event) {
        // Drag is the default, replaced by icon mode below when an icon is hit.
        currentMode = MODE_DRAG;
        downX = event.getX();
        downY = event.getY();

        // Icons are tested before stickers, so an icon overlapping a sticker wins.
        currentIcon = findCurrentIcon();
        if (currentIcon != null) {
            currentMode = MODE_ICON;
            // findCurrentIcon returns an icon only while a sticker is selected, so handlingSticker
            // is set here.
            midPoint = handlingSticker.getTransformedCenter();
            // The start distance and angle from the sticker's center that transformCurrentSticker
            // measures against.
            oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
            oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
            downMatrix.set(handlingSticker.getMatrix());
            currentIcon.onDown(this, event);
        } else {
            // A touch on no sticker clears the selection.
            handlingSticker = findHandlingSticker();
            if (handlingSticker != null) {
                downMatrix.set(handlingSticker.getMatrix());
            }
        }
        invalidate();
        return currentIcon != null || handlingSticker != null;
    }

    private void handleCurrentMode(MotionEvent event) {
        if (currentMode == MODE_DRAG) {
            if (handlingSticker != null) {
                moveMatrix.set(downMatrix);
                // Translates by the total offset since the down, applied to the matrix saved then.
                moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                handlingSticker.setMatrix(moveMatrix);
            }
        } else if (currentMode == MODE_ZOOM_WITH_TWO_FINGER) {
            // The scale is the ratio of finger distances, e.g. 200 px apart at start and 300 px
            // now gives 1.5, and the rotation is the change in the angle between the fingers, in
            // degrees.
            if (handlingSticker != null && event.getPointerCount() >= 2 && oldDistance != 0) {
                float newDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                float newRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                moveMatrix.set(downMatrix);
                moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
                moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
                handlingSticker.setMatrix(moveMatrix);
            }
        } else if (currentMode == MODE_ICON) {
            if (handlingSticker != null && currentIcon != null) {
                currentIcon.onMove(this, event);
            }
        }
    }

    @Nullable
    private CircleDrawableSticker findCurrentIcon() {
        // Icons can only be hit while they are being drawn for a visible selected sticker.
        if (handlingSticker == null || !showIcons || !handlingSticker.isVisible()) {
            return null;
        }
        for (int i = 0; i < icons.size() && i < 4; i++) {
            CircleDrawableSticker icon = icons.get(i);
            // Hit radius is the larger of the icon's radius and half its longer side; comparing
            // squared distances avoids a square root.
            float radius = Math.max(icon.getRadius(), Math.max(icon.getWidth(), icon.getHeight()) / 2f);
            float dx = icon.getCenterX() - downX;
            float dy = icon.getCenterY() - downY;
            if (dx * dx + dy * dy <= radius * radius) {
                return icon;
            }
        }
        return null;
    }

    /**
     * The topmost visible sticker under the touch, or null.
     */
    @Nullable
    private Sticker findHandlingSticker() {
        point[0] = downX;
        point[1] = downY;
        // Searching from the end makes the topmost sticker win where stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.isVisible() && sticker.containsPoint(point)) {
                return sticker;
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        // Angle of the line from the second point to the first, in degrees from the x axis,
        // between -180 and 180.
        return (float) Math.toDegrees(Math.atan2(y, x));
    }
}
