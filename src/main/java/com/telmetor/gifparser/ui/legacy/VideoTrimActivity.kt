/*
 * Holds a log tag string visible only within this file.
 */
package com.telmetor.gifparser.ui.legacy

private const val TAG = "TrimTag"
