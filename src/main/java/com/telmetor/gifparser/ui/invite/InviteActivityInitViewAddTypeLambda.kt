/*
 * Ignores both arguments and always returns the layout given at construction.
 */
package com.telmetor.gifparser.ui.invite

class InviteActivityInitViewAddTypeLambda(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(any: Any, v: Int): Int {
        return layout
    }
}
