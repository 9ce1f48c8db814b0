// Stand-in for com.xiaopo.flying.sticker.StickerView (StickerView library by wupanjie, com.xiaopo.flying:sticker,
// in the fork the app uses), which the registry here does not serve. A FrameLayout that draws its stickers over
// its children; a touch selects the topmost sticker under the finger and drags it, the selected sticker gets a
// border and the icons at its corners, and touches on an icon go to the icon's event. The fork adds select,
// remove and unselect by position. The library's own default icons (its drawables) are not carried: the view
// shows the icons the app adds.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>(4);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final float[] bitmapPoints = new float[8];

    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private float downX;
    private float downY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAlpha(128);
        borderPaint.setStrokeWidth(2f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawStickers(canvas);
    }

    protected void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker == null) {
            return;
        }
        handlingSticker.getMappedBoundPoints(bitmapPoints);
        float x1 = bitmapPoints[0], y1 = bitmapPoints[1];
        float x2 = bitmapPoints[2], y2 = bitmapPoints[3];
        float x3 = bitmapPoints[4], y3 = bitmapPoints[5];
        float x4 = bitmapPoints[6], y4 = bitmapPoints[7];
        canvas.drawLine(x1, y1, x2, y2, borderPaint);
        canvas.drawLine(x1, y1, x3, y3, borderPaint);
        canvas.drawLine(x2, y2, x4, y4, borderPaint);
        canvas.drawLine(x4, y4, x3, y3, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            switch (icon.getPosition()) {
                case BitmapStickerIcon.LEFT_TOP:
                    icon.setX(x1);
                    icon.setY(y1);
                    break;
                case BitmapStickerIcon.RIGHT_TOP:
                    icon.setX(x2);
                    icon.setY(y2);
                    break;
                case BitmapStickerIcon.LEFT_BOTTOM:
                    icon.setX(x3);
                    icon.setY(y3);
                    break;
                default:
                    icon.setX(x4);
                    icon.setY(y4);
                    break;
            }
            icon.draw(canvas, borderPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return findCurrentIconTouched(ev.getX(), ev.getY()) != null
                    || findHandlingSticker(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                currentIcon = findCurrentIconTouched(downX, downY);
                if (currentIcon != null) {
                    currentIcon.onActionDown(this, event);
                } else {
                    handlingSticker = findHandlingSticker(downX, downY);
                    if (handlingSticker == null) {
                        // a touch beside every sticker deselects and is left to the view (its click listener)
                        invalidate();
                        return super.onTouchEvent(event);
                    }
                    downMatrix.set(handlingSticker.getMatrix());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                } else if (handlingSticker != null) {
                    moveMatrix.set(downMatrix);
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    handlingSticker.setMatrix(moveMatrix);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentIcon != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    currentIcon.onActionUp(this, event);
                }
                currentIcon = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Nullable
    protected BitmapStickerIcon findCurrentIconTouched(float x, float y) {
        if (handlingSticker == null) {
            return null;
        }
        for (BitmapStickerIcon icon : icons) {
            float dx = icon.getX() - x;
            float dy = icon.getY() - y;
            float reach = icon.getIconRadius() * 2;
            if (dx * dx + dy * dy < reach * reach) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under the point, or null. */
    @Nullable
    protected Sticker findHandlingSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Adds the sticker centered and scaled to half the view's fitting size, and selects it. Before the
     * view is laid out it is added once layout has run.
     */
    @NonNull
    public StickerView addSticker(@NonNull final Sticker sticker) {
        if (ViewCompat.isLaidOut(this)) {
            addStickerImmediately(sticker);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    addStickerImmediately(sticker);
                }
            });
        }
        return this;
    }

    protected void addStickerImmediately(@NonNull Sticker sticker) {
        float offsetX = (getWidth() - sticker.getWidth()) / 2f;
        float offsetY = (getHeight() - sticker.getHeight()) / 2f;
        sticker.getMatrix().postTranslate(offsetX, offsetY);
        float widthScaleFactor = (float) getWidth() / sticker.getWidth();
        float heightScaleFactor = (float) getHeight() / sticker.getHeight();
        float scaleFactor = Math.min(widthScaleFactor, heightScaleFactor);
        sticker.getMatrix().postScale(scaleFactor / 2, scaleFactor / 2, getWidth() / 2f, getHeight() / 2f);
        handlingSticker = sticker;
        stickers.add(sticker);
        invalidate();
    }

    public boolean remove(@Nullable Sticker sticker) {
        if (!stickers.contains(sticker)) {
            return false;
        }
        stickers.remove(sticker);
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        return remove(handlingSticker);
    }

    /** Fork: removes the sticker at the position in {@link #getStickers()}. */
    public boolean remove(int position) {
        return remove(stickers.get(position));
    }

    /** Fork: selects the sticker at the position in {@link #getStickers()}. */
    public void select(int position) {
        handlingSticker = stickers.get(position);
        invalidate();
    }

    /** Fork: clears the selection, which hides the border and the icons. */
    public void unselect() {
        handlingSticker = null;
        invalidate();
    }

    @Nullable
    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    @NonNull
    public List<Sticker> getStickers() {
        return stickers;
    }

    @NonNull
    public List<BitmapStickerIcon> getIcons() {
        return icons;
    }

    public void setIcons(@NonNull List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }
}
