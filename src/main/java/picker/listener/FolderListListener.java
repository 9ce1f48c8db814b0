/*
 * Receives a list of media folders through its start callback.
 */
package picker.listener;

import com.github.pelvenor.model.MediaFolder;

import java.util.ArrayList;

public interface FolderListListener {
    void start(ArrayList<MediaFolder> folders);
}
