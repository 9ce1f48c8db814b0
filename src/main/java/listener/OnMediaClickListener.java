package listener;

import android.view.View;

import com.github.pelvenor.model.MediaItem;

/**
 * Tap on a media thumbnail, given the tapped view and its item.
 */
public interface OnMediaClickListener {
    void onClick(View view, MediaItem item);
}
