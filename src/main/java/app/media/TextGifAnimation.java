package app.media;

import androidx.databinding.BaseObservable;

/**
 * A text animation in the text-GIF animation list: its name, and whether the indicator under the
 * chosen one shows.
 */
public class TextGifAnimation extends BaseObservable {
    private final String text;
    private boolean indicator;

    public TextGifAnimation(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isIndicator() {
        return indicator;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
        notifyChange();
    }
}
