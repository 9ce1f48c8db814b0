/*
 * Describes where media comes from. A type code picks a list of Uris, a single Uri, or type 2, and
 * resolveSize reads the pixel size through the helper that matches the type. computeScaledSize
 * passes that size and a target box to BaseController.fitAspectRatio. The type starts at 0, which
 * equals SourceMode.TYPE_LIST.
 */
package com.landeza.gifmaker.maker.model;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.landeza.gifmaker.maker.BaseController;
import com.landeza.gifmaker.maker.util.BitmapUtils;
import com.landeza.gifmaker.maker.util.MediaInfoUtils;

import java.util.ArrayList;

public class MediaSource {
    private int type; // 类型
    private Uri uri;
    private ArrayList<Uri> uris;
    /**
     * 通过上下文获取来源的宽高, 列表类型取第一个Uri
     *
     * @return 宽高, 无法获取时为null
     */
    public int[] resolveSize(Context context) {
        int[] size = null;
        ContentResolver resolver = context.getContentResolver();
        // For a list, only the first Uri is measured. An empty or null list leaves size null.
        if (type == SourceMode.TYPE_LIST) {
            if (uris != null && uris.size() > 0) {
                size = BitmapUtils.getOrientedImageSize(resolver, uris.get(0));
            }
        } else if (type == SourceMode.TYPE_SINGLE) {
            size = BaseController.queryUriSize(resolver, uri);
            // Falls back when the query gives nothing or gives zero for both sides. For example,
            // {0,0} triggers the fallback, but {0,480} is kept.
            if (size == null || size[0] == 0 && size[1] == 0) {
                size = BaseController.getUriImageSize(resolver, uri);
            }
        } else if (type == 2) {
            // For type 2, media info comes first, and queryUriSize is used only when no info is
            // returned. Any other type returns null.
            MediaInfoUtils.MediaInfo info = MediaInfoUtils.getMediaInfo(context, uri);
            if (info == null) {
                size = BaseController.queryUriSize(resolver, uri);
            } else {
                size = info.getSize();
            }
        }
        return size;
    }


    public Uri getUri() {
        return uri;
    }

    public ArrayList<Uri> getUris() {
        return uris;
    }

    public int[] computeScaledSize(Context context, int width, int height) {
        // A non-positive target side, or a size that cannot be resolved, yields null before
        // fitAspectRatio is reached.
        if (width <= 0 || height <= 0) {
            return null;
        }
        int[] size = resolveSize(context);
        if (size == null) {
            return null;
        }
        return BaseController.fitAspectRatio(size[0], size[1], width, height);
    }

    /**
     * Checks both fields no matter what the type is, so a leftover uri counts even when the type
     * is list.
     */
    public boolean hasSource() {
        return uri != null || (uris != null && uris.size() > 0);
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setUris(ArrayList<Uri> uris) {
        this.uris = uris;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
