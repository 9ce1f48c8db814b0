/*
 * Collects string constants that name values such as start, end, crop, rotate, speed, scale,
 * paths, URIs, filename and size. Code that writes a value and code that reads it must use the
 * same constant, because only the text is matched.
 */
package com.landeza.giftools;

public class GifExtraKeys {

    public static final String START_KEY = "start";
    public static final String END_KEY = "end";
    public static final String CROP_KEY = "crop";
    /**
     * CROP_LABEL and GIF_PATH_LABEL differ in text from CROP_KEY and GIF_PATH_KEY, so the two
     * kinds cannot be swapped.
     */
    public static final String CROP_LABEL = "Crop";
    public static final String ROTATE_KEY = "rotate";
    public static final String GIF_PATH_KEY = "gif_path";
    public static final String GIF_PATH_LABEL = "GifPath";
    public static final String ACTION_KEY = "action";
    public static final String PARAMS_KEY = "params";
    public static final String ACTION_TYPE_KEY = "action_type";
    public static final String PATH_KEY = "path";
    public static final String PATH_LIST_KEY = "path_list";
    public static final String SPEED_KEY = "speed";
    public static final String SCALE_KEY = "scale";
    public static final String URI_KEY = "uri";
    public static final String URI_ARRAY_KEY = "uri_array";
    public static final String FILENAME_KEY = "filename";
    public static final String HEIGHT_KEY = "height";
    public static final String WIDTH_KEY = "width";
}
