// Stand-in for com.drake.brv.DefaultDecoration (BRV by liangjingkanji), which the registry here does not
// serve: an item decoration that keeps a divider's width of space between neighbouring items (none before
// the first or after the last item, upstream's default), in the set orientation. Only a divider set from a drawable is painted.
package com.drake.brv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import kotlin.math.roundToInt

class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    var orientation = DividerOrientation.HORIZONTAL

    private var size = 1

    /** The divider's width, in px or (dp = true) in dp. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * context.resources.displayMetrics.density).roundToInt() else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position == RecyclerView.NO_POSITION || position == last) {
            outRect.set(0, 0, 0, 0)
            return
        }
        when (orientation) {
            DividerOrientation.HORIZONTAL -> outRect.set(0, 0, 0, size)
            DividerOrientation.VERTICAL -> outRect.set(0, 0, size, 0)
            DividerOrientation.GRID -> outRect.set(0, 0, size, size)
        }
    }

    private var drawable: Drawable? = null

    /** Paints the drawable as the divider; its intrinsic height (or width, for vertical lines) is the size. */
    fun setDrawable(@DrawableRes drawableRes: Int) {
        val d = ContextCompat.getDrawable(context, drawableRes) ?: return
        drawable = d
        size = if (orientation == DividerOrientation.VERTICAL) d.intrinsicWidth else d.intrinsicHeight
        if (size < 0) size = 1
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = drawable ?: return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position == last) continue
            if (orientation == DividerOrientation.VERTICAL) {
                d.setBounds(child.right, child.top, child.right + size, child.bottom)
            } else {
                d.setBounds(child.left, child.bottom, child.right, child.bottom + size)
            }
            d.draw(canvas)
        }
    }
}
