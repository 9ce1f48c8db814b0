package com.github.pelvenor.model;

import java.util.ArrayList;

/**
 * A named group of media items. items and mediaItems are the same list; the adapters read the
 * one name and the fragments the other.
 */
public class MediaFolder {
    public final String name;
    public final ArrayList<MediaItem> items;
    public final ArrayList<MediaItem> mediaItems;

    public MediaFolder(String name, ArrayList<MediaItem> items) {
        this.name = name;
        this.items = items;
        this.mediaItems = items;
    }

    /**
     * The first item, or null for an empty folder.
     */
    public MediaItem getCover() {
        return items != null && items.size() > 0 ? items.get(0) : null;
    }
}
