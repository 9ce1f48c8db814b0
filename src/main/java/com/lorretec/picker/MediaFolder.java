/*
 * Holds one folder of picked media: a name, a path, its items and a checked flag. It can be passed
 * between Android components through Parcelable or Java serialization. The loaders group items
 * using equals, which matches on name and path ignoring case, and getCover treats the first item
 * as the folder's cover.
 */
package com.lorretec.picker;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaFolder implements Serializable, Parcelable {
    public String name;
    public String path;
    public ArrayList<MediaItem> items;

    public boolean checked;

    public MediaFolder() {
    }

    public MediaItem getCover() {
        // Returns null when items is null or empty; otherwise returns the first item.
        return items != null && items.size() > 0 ? items.get(0) : null;
    }

    public ArrayList<MediaItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object v) {
        try {
            MediaFolder item = (MediaFolder) v;
            // Name and path must both match, ignoring case. A non-MediaFolder argument throws
            // ClassCastException, and the method then falls back to identity comparison.
            return path.equalsIgnoreCase(item.path) && name.equalsIgnoreCase(item.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(v);
        }
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public static final Creator<MediaFolder> CREATOR = new Creator<MediaFolder>() {
        @Override
        public MediaFolder createFromParcel(Parcel in) {
            return new MediaFolder(in);
        }

        @Override
        public MediaFolder[] newArray(int size) {
            return new MediaFolder[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order name, path, items, checked, and the Parcel constructor
        // must read them in exactly this order.
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeTypedList(this.items);
        // The boolean is stored as a byte: 1 for true and 0 for false.
        dest.writeByte((byte) (this.checked ? 1 : 0));
    }

    protected MediaFolder(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        // items is rebuilt with MediaItem.CREATOR, so MediaItem must be Parcelable.
        this.items = in.createTypedArrayList(MediaItem.CREATOR);
        this.checked = in.readByte() != 0;
    }
}
