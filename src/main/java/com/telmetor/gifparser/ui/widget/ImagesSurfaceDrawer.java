/*
 * Holds a stop flag and a surface holder, and defines no methods.
 */
package com.telmetor.gifparser.ui.widget;

import android.view.SurfaceHolder;

public class ImagesSurfaceDrawer {
    private boolean mStop=false;
    private SurfaceHolder mSurfaceHolder;
}
