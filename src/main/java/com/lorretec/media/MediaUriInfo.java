package com.lorretec.media;

/**
 * What is known about one media Uri. Sizes the source does not give are 0; texts it does not
 * give are null.
 */
public class MediaUriInfo {

    private final String displayName;
    private final String path;
    private final String mimeType;
    private final long size;
    private final int width;
    private final int height;

    public MediaUriInfo(String displayName, String path, String mimeType, long size, int width, int height) {
        this.displayName = displayName;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The file's name, the same as the display name.
     */
    public String getFileName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "MediaUriInfo{displayName=" + displayName + ", path=" + path + ", mimeType=" + mimeType
                + ", size=" + size + ", width=" + width + ", height=" + height + "}";
    }
}
