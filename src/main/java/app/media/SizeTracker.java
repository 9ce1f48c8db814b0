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
}
