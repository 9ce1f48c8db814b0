/*
 * Keeps the ordered list of selected media items. Membership is decided by equals, and insertion
 * order is kept, so indexOf gives an item's position in the selection. getItems returns the live
 * list, so changes made through it change the selection.
 */
package com.telmetor.gifparser.component;

import com.lorretec.picker.MediaFolder;
import com.lorretec.picker.MediaItem;

import java.util.ArrayList;

public class MediaSelection {
    private ArrayList<MediaItem> items = new ArrayList<>();


    /**
     * 将 item 添加到 集合 中，如果不存在的话
     */
    public void addIfAbsent(MediaItem item) {
        // Duplicates are rejected by a linear equals check.
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void clear() {
        items.clear();
    }

    /**
     * Returns -1 when the item is absent; each stored item's equals is called, so entries must be
     * non-null.
     */
    public int indexOf(MediaItem item) {
        for (int i = 0; i < items.size(); i++) {
            MediaItem mi = items.get(i);
            if (mi.equals(item)) {
                return i;
            }
        }
        return -1;
    }

    public int countInFolder(MediaFolder mediaFolder) {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            MediaItem mi = items.get(i);
            // Paths are compared ignoring case, so "/DCIM/Camera" matches "/dcim/camera".
            if (mi.getFolderPath().equalsIgnoreCase(mediaFolder.path)) {
                count = count + 1;
            }
        }
        return count;
    }

    public int size() {
        return items.size();
    }

    public ArrayList<MediaItem> getItems() {
        return items;
    }

    public boolean remove(MediaItem item) {
        return items.remove(item);
    }

    /**
     * Adds the item if absent, otherwise removes its first equal entry.
     */
    public void toggle(MediaItem item) {
        if (items.contains(item)) {
            items.remove(item);
        } else {
            items.add(item);
        }
    }

}
