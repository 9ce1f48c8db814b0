/*
 * Callback for a tap on a view that shows a media folder.
 */
package picker.listener;

import android.view.View;

import com.github.pelvenor.model.MediaFolder;

public interface FolderClickListener {
    void onFolderClick(View view, MediaFolder folder);
}
