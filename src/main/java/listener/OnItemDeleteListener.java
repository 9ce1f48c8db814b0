package listener;

import com.github.pelvenor.model.MediaItem;

/**
 * Tap on a selected item's delete icon.
 */
public interface OnItemDeleteListener {
    void onDelete(MediaItem item);
}
