/*
 * Configures the list decoration with a divider of 16 and the flag true.
 */
package com.telmetor.gifparser.ui

import com.drake.brv.DefaultDecoration

object AddedTextDecoration : (DefaultDecoration) -> Unit {
    override fun invoke(divider: DefaultDecoration) {
        divider.setDivider(16, true)
    }

}
