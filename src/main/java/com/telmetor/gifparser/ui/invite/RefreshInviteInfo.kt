/*
 * Runs the given callback once, synchronously on the caller's thread.
 */
package com.telmetor.gifparser.ui.invite

fun refreshInviteInfoDone(callback: () -> Unit) {
    callback()
}
