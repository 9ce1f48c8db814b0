package listener;

import android.view.View;

import com.github.pelvenor.model.MediaFolder;

/**
 * Tap on a folder row, given the tapped view and its folder.
 */
public interface OnFolderClickListener {
    void onClick(View view, MediaFolder folder);
}
