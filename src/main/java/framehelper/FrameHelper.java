package framehelper;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Walks the frames of a source one at a time: init once, then next() before each get(). The
 * index starts at -1, so the first next() moves to frame 0.
 */
public abstract class FrameHelper {
    protected int index = -1;

    /**
     * Opens the source. False when it cannot be read; next() then gives no frames.
     */
    public abstract boolean init();

    /**
     * The number of frames, known after a successful init.
     */
    protected abstract int getCount();

    /**
     * The current frame, or null when it cannot be read.
     */
    @Nullable
    public abstract Bitmap get();

    /**
     * Moves to the next frame. False once past the last one.
     */
    public boolean next() {
        if (index + 1 >= getCount()) {
            return false;
        }
        index++;
        return true;
    }

    public int getIndex() {
        return index;
    }
}
