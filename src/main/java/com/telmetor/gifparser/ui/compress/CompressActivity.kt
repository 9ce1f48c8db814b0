package com.telmetor.gifparser.ui.compress

/**
 * A private top-level const is visible only in this file.
 */
private const val TAG = "CompressActivity"
