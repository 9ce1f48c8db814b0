/*
 * Configures the given DefaultDecoration as a horizontal divider of size 24, exposed as a reusable
 * function object.
 */
package com.telmetor.gifparser.ui.meme

import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation

object HorizontalDividerSetup : (DefaultDecoration) -> Unit {
    override fun invoke(divider: DefaultDecoration) {
        divider.setDivider(24, true)
        divider.orientation = DividerOrientation.HORIZONTAL
    }
}
