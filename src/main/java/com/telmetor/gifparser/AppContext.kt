package com.telmetor.gifparser

import android.content.Context

/**
 * The application context, for code that has no context of its own.
 */
object AppContext {
    fun get(): Context = AppGlobals.appContext
}
