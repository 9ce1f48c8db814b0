package app.media;

public class SizeTracker {
    private float scale;
    private int count;
    private float offset;
    /**
     * Starts at -1, not 0, until setIndex assigns it; the other fields start at zero.
     */
    private int index = -1;

    public int getScale() {
        return count;
    }

    public float getCount() {
        return offset;
    }

    public int getOffset() {
        return index;
    }

    public float getIndex() {
        return scale;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * The frame delay in milliseconds, the value getScale returns.
     */
    public int getDelay() {
        return count;
    }

    public void setDelay(int delay) {
        this.count = delay;
    }

    /**
     * The text size factor, the value getIndex returns.
     */
    public float getTextSize() {
        return scale;
    }

    public void setTextSize(float textSize) {
        this.scale = textSize;
    }

    /**
     * The text height factor, the value getCount returns.
     */
    public float getTextHeight() {
        return offset;
    }

    public void setTextHeight(float textHeight) {
        this.offset = textHeight;
    }

    /**
     * The text color, the value getOffset returns.
     */
    public void setTextColor(int textColor) {
        this.index = textColor;
    }
}
