// Stand-in for com.drake.brv.annotaion.DividerOrientation (BRV by liangjingkanji; the package name is
// spelled so upstream), which the registry here does not serve: which way DefaultDecoration's dividers run.
package com.drake.brv.annotaion

enum class DividerOrientation {
    /** Horizontal lines between the rows of a vertical list. */
    HORIZONTAL,
    /** Vertical lines between the columns of a horizontal list. */
    VERTICAL,
    /** Both, between the cells of a grid. */
    GRID
}
