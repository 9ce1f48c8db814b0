/*
 * Callback for a tap on a view that shows a media item.
 */
package picker.listener;

import android.view.View;

import com.github.pelvenor.model.MediaItem;

public interface MediaClickListener {
    void onMediaClick(View view,MediaItem mediaItem);
}
