package video;

/**
 * Duration in milliseconds and frame size of a video. The size is the upright one: for a video
 * rotated by 90 or 270 degrees, width and height are swapped.
 */
public class VideoInfo {
    private final long duration;
    private final int width;
    private final int height;

    public VideoInfo(long duration, int width, int height) {
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * {width, height}
     */
    public int[] getSize() {
        return new int[]{width, height};
    }

    /**
     * {width, height}, the same as getSize.
     */
    public int[] getVideoSize() {
        return getSize();
    }
}
