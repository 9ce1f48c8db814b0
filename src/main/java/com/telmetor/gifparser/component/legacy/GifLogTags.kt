/*
 * Declares a log tag constant that is private to this file.
 */
package com.telmetor.gifparser.component.legacy

private const val TAG = "GIF助手"
