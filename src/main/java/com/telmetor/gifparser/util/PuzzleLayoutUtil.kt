package com.telmetor.gifparser.util

import com.telmetor.gifparser.ui.puzzle.layout.slant.SlantLayoutHelper
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzleUtils

/**
 * The puzzle templates offered to choose from.
 */
object PuzzleLayoutUtil {

    /**
     * Every slant theme for two and three pieces, then the straight layouts for two to nine
     * pieces. Each call builds new layouts, so every list can lay them out on its own views.
     */
    fun getLayouts(): List<PuzzleLayout> {
        val layouts = mutableListOf<PuzzleLayout>()
        layouts.addAll(SlantLayoutHelper.getAllThemeLayout(2))
        layouts.addAll(SlantLayoutHelper.getAllThemeLayout(3))
        for (pieceCount in 2..9) {
            layouts.addAll(PuzzleUtils.getPuzzleLayouts(pieceCount))
        }
        return layouts
    }
}
