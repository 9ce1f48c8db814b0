/*
 * Holds shared constants: a directory name, a tag string, and four mode values, two of them taken
 * from Android Gravity.
 */
package com.telmetor.gifparser.component;

import android.view.Gravity;

public final class AppConstants {

    public static final String DIR_NAME = "GifDir";
    public static final String DONATE_TAG = "donate";
    public static final int MODE_CENTER = Gravity.CENTER;
    public static final int MODE_SECOND = 0x12;
    public static final int MODE_THIRD = 0x13;
    public static final int MODE_BOTTOM = Gravity.BOTTOM;
}
