/*
 * Returns one fixed layout for every model and position, giving a single item type.
 */
package com.telmetor.gifparser.ui.meme

class LayoutTypeProvider(private val layout: Int) : (Any, Int) -> Int {

    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
