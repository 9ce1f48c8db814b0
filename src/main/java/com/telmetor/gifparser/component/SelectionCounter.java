package com.telmetor.gifparser.component;

import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.MediaItem;

import java.util.ArrayList;

/**
 * Selected media items in the order they were selected, with counts overall and per folder.
 * Items are matched with MediaItem.equals.
 */
public class SelectionCounter {
    private final ArrayList<MediaItem> selectedItems = new ArrayList<>();

    /**
     * Adds the item unless it is already selected.
     */
    public void select(MediaItem item) {
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }

    public void toggle(MediaItem item) {
        if (!selectedItems.remove(item)) {
            selectedItems.add(item);
        }
    }

    /**
     * The item's place in selection order, or -1 when it is not selected.
     */
    public int indexOf(MediaItem item) {
        return selectedItems.indexOf(item);
    }

    public void clear() {
        selectedItems.clear();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Counts the selected items whose folder path equals the folder's path, ignoring case.
     */
    public int getSelectedCount(MediaFolder folder) {
        int count = 0;
        for (MediaItem item : selectedItems) {
            if (item.getFolderPath().equalsIgnoreCase(folder.path)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The live list in selection order.
     */
    public ArrayList<MediaItem> getSelectedItems() {
        return selectedItems;
    }
}
