package com.telmetor.gifparser.util

import android.view.View

object ViewAttachUtils {
    /**
     * Whether view is attached to a window, so window insets can reach it.
     */
    fun isAttached(view: View): Boolean = view.isAttachedToWindow
}
