/*
 * Callback that reports one media item as selected.
 */
package picker.listener;

import com.github.pelvenor.model.MediaItem;

public interface MediaSelectListener {
    void onMediaSelect(MediaItem mediaItem);
}
