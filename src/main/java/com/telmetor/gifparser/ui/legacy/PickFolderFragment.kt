/*
 * Declares a string constant visible only within this file, usable as a log tag.
 */
package com.telmetor.gifparser.ui.legacy

private const val TAG = "PickFolderFragmentTAG"
