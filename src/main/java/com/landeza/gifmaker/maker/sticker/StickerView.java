package com.landeza.gifmaker.maker.sticker;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The view that holds stickers over the preview. The sticker classes and their touch events work
 * on it only through these calls; the view itself lives with the maker screen's widgets.
 */
public interface StickerView {

    /**
     * Adds the sticker at the view's center and makes it the current sticker.
     */
    void addSticker(@NonNull Sticker sticker);

    /**
     * Adds the sticker at a position made of Sticker.ControlFlags (1 center, 2 top, 4 left,
     * 8 right, 16 bottom) and makes it the current sticker.
     */
    void addSticker(@NonNull Sticker sticker, int position);

    /**
     * Leaves no sticker current.
     */
    void clearSelection();

    @Nullable
    Sticker getCurrentSticker();

    /**
     * Removes the current sticker and reports it to the operation listener.
     */
    void removeCurrentSticker();

    /**
     * Removes the sticker and reports it to the operation listener.
     */
    void removeSticker(@Nullable Sticker sticker);

    /**
     * Applies a move of an icon touch (scale and rotate about the sticker's center) to the current
     * sticker.
     */
    void transformCurrentSticker(@NonNull MotionEvent event);

    /**
     * Acts on the current sticker with the code a touch event sends: 1 scale (ScaleEvent), 2 rotate
     * (RotateEvent), 3 flip horizontally (FlipEvent).
     */
    void handleStickerAction(int action);

    /**
     * The icons drawn on the current sticker's border corners, in the order left-top, right-top,
     * left-bottom, right-bottom. A touch that starts on an icon goes to its onDown, onMove and
     * onUp with this view.
     */
    void setIcons(@NonNull List<CircleDrawableSticker> icons);

    void setShowIcons(boolean showIcons);

    void setShowBorder(boolean showBorder);

    /**
     * A locked view ignores touches.
     */
    void lock();

    void unlock();

    void setOnStickerOperationListener(@Nullable OnStickerOperationListener listener);

    @Nullable
    OnStickerOperationListener getOnStickerOperationListener();

    int getWidth();

    void invalidate();

    interface OnStickerOperationListener {
        void onStickerTransformed(@Nullable Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);
    }
}
