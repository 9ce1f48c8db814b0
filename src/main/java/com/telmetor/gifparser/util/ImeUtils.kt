/*
 * Extension helpers read, show and hide the soft keyboard through window insets. The Fragment
 * variants forward to the host activity.
 */
package com.telmetor.gifparser.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * Bottom inset of the IME type. It is 0 when the decor view has no root insets yet or the keyboard
 * is hidden.
 */
fun Activity.getImeHeight(): Int {
    return ViewCompat.getRootWindowInsets(window.decorView)
        ?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
}

/**
 * requireActivity() throws if the fragment is not attached to an activity.
 */
fun Fragment.getImeHeight(): Int {
    return requireActivity().getImeHeight()
}

fun Activity.isImeVisible(): Boolean {
    return ViewCompat.getRootWindowInsets(window.decorView)
        ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
}

fun Fragment.isImeVisible(): Boolean {
    return requireActivity().isImeVisible()
}

/**
 * With a focused view, InputMethodManager hides the keyboard using that view's window token. With
 * no focus, the insets controller of the decor view is used instead.
 */
fun Activity.hideSoftInput() {
    val focus = this.currentFocus
    if (focus != null) {
        val manager: InputMethodManager =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(focus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    } else {
        ViewCompat.getWindowInsetsController(window.decorView)
            ?.hide(WindowInsetsCompat.Type.ime())
    }
}

/**
 * A null insets controller makes this a silent no-op.
 */
fun EditText.hideSoftInput() {
    ViewCompat.getWindowInsetsController(this)?.hide(WindowInsetsCompat.Type.ime())
}

fun Fragment.hideSoftInput() {
    requireActivity().hideSoftInput()
}


/**
 * The field is made focusable and given focus before the keyboard is requested. Otherwise the show
 * request has no target.
 */
fun EditText.showSoftInput() {
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    this.requestFocus()
    // When ViewAttachUtils reports the view as not attached, the insets controller is skipped and
    // a retry is scheduled after 300 ms.
    if (ViewAttachUtils.isAttached(this)) {
        ViewCompat.getWindowInsetsController(this)?.show(WindowInsetsCompat.Type.ime())
    } else {
        // 未就绪时延迟300ms再通过InputMethodManager弹出键盘
        this.postDelayed({
            showSoftInputNow()
        }, 300)
    }
}

private fun EditText.showSoftInputNow() {
    val manager: InputMethodManager =
        this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flag 0 asks for an explicit show, with no implicit or forced flags.
    manager.showSoftInput(this, 0)
}
