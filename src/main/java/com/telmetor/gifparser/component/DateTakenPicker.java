/*
 * Extends the media loader so each query also reads the MediaStore DATE_TAKEN column, stores it on
 * every loaded item, and orders results newest first.
 */
package com.telmetor.gifparser.component;

import android.database.Cursor;
import android.provider.MediaStore;

import com.lorretec.picker.ImageLoader;
import com.lorretec.picker.MediaItem;

import java.util.ArrayList;

public class DateTakenPicker extends ImageLoader {

    private String getDateColumn() {
        return MediaStore.MediaColumns.DATE_TAKEN;
    }

    @Override
    protected void addProjection(ArrayList<String> projection) {
        super.addProjection(projection);
        projection.add(getDateColumn());
    }

    @Override
    protected void readExtras(Cursor cursor, MediaItem item) {
        super.readExtras(cursor, item);
        // Relies on addProjection having added the column to the query; without it
        // getColumnIndexOrThrow throws.
        item.setDateTaken(cursor.getLong(cursor.getColumnIndexOrThrow(getDateColumn())));
    }

    @Override
    protected String getSortOrder() {
        return getDateColumn() + " DESC";
    }
}
