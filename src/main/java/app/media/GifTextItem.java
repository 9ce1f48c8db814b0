package app.media;

/**
 * A tool button of the puzzle screen: an icon and its label.
 */
public class GifTextItem {
    private final int resId;
    private final String text;

    public GifTextItem(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }

    /**
     * The label, which the puzzle screen matches to pick the tool's action.
     */
    public String getContent() {
        return text;
    }
}
