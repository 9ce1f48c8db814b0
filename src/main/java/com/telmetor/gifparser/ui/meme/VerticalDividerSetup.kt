/*
 * Configures the given DefaultDecoration as a vertical divider of size 16, exposed as a reusable
 * function object.
 */
package com.telmetor.gifparser.ui.meme

import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation

object VerticalDividerSetup : (DefaultDecoration) -> Unit {

    override fun invoke(divider: DefaultDecoration) {
        divider.setDivider(16, true)
        divider.orientation = DividerOrientation.VERTICAL
    }
}
