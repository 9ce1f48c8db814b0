/*
 * Shows the puzzle layouts from PuzzleLayoutUtil.getLayouts() as a grid of templates. Tapping one
 * asks the user for as many GIFs as the template has areas, then opens GifPuzzleActivity. onBind
 * draws each model as a static preview in a SquarePuzzleView, and onClick reads the layout back
 * from that same view, so the two handlers must keep using the same view id. The extras set here
 * are the only data passed to the next screen.
 */
package com.telmetor.gifparser.ui.puzzle

import android.content.Intent
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.ToastUtils
import com.telmetor.gifparser.R
import com.telmetor.gifparser.databinding.ActivityPuzzleTemplateBinding
import com.telmetor.gifparser.ui.base.BaseActivity
import com.telmetor.gifparser.ui.puzzle.layout.slant.NumberSlantLayout
import com.telmetor.gifparser.ui.puzzle.layout.straight.NumberStraightLayout
import com.telmetor.gifparser.util.GifPicker
import com.telmetor.gifparser.util.PuzzleLayoutUtil
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzleView
import com.xiaopo.flying.puzzle.SquarePuzzleView
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout

class PuzzleTemplateActivity : BaseActivity<ActivityPuzzleTemplateBinding>() {

    override fun enableBackPress(): Boolean {
        return true
    }

    override fun ActivityPuzzleTemplateBinding.initBinding() {
        // Inside the binding receiver and the adapter lambdas, this points to other receivers, so
        // the activity is kept here for the picker, the intent and resources.
        val activity: PuzzleTemplateActivity = this@PuzzleTemplateActivity
        supportActionBar?.title = "选择拼图模板"
        rv.divider {
            setDivider(16, true)
            orientation = DividerOrientation.GRID
        }
            .setup {
                addType<PuzzleLayout>(R.layout.item_puzzle_template)
                onClick(R.id.item_puzzle_template) {
                    val itemPuzzleTemplate: SquarePuzzleView = findView(R.id.item_puzzle_template)
                    val puzzleLayout: PuzzleLayout = itemPuzzleTemplate.puzzleLayout
                    // Slant layouts become 0 and all others 1, and this value is sent as the type
                    // extra.
                    val type = if (puzzleLayout is SlantPuzzleLayout) 0 else 1
                    // Only the Number slant and straight layouts carry a theme; any other layout
                    // sends 0 as theme_id.
                    val themeId = if (puzzleLayout is NumberSlantLayout) {
                        puzzleLayout.theme
                    } else {
                        if (puzzleLayout !is NumberStraightLayout) 0 else {
                            puzzleLayout.theme
                        }
                    }
                    // The callback runs with the picked paths, and the area count is also passed
                    // to pick as its last argument.
                    GifPicker.pick(
                        activity,
                        { path: List<String> ->
                            if (path.size != puzzleLayout.areaCount) {
                                ToastUtils.showShort("需要选择${puzzleLayout.areaCount}张用于拼图的GIF图片")
                            } else {
                                // putParcelableArrayListExtra needs an ArrayList, so the picked
                                // paths are copied into one as the media GifPuzzleActivity reads.
                                val pathList = ArrayList<LocalMedia>()
                                path.mapTo(pathList) { LocalMedia().apply { realPath = it } }
                                val intent = Intent(activity, GifPuzzleActivity::class.java)
                                intent.putExtra("type", type)
                                // piece_size repeats the area count, which also equals the number
                                // of media in local_media_list.
                                intent.putExtra("piece_size", puzzleLayout.areaCount)
                                intent.putExtra("theme_id", themeId)
                                intent.putParcelableArrayListExtra("local_media_list", pathList)
                                activity.startActivity(intent)
                            }
                        },
                        puzzleLayout.areaCount
                    )
                }
                onBind {
                    val puzzleLayout: PuzzleLayout = getModel()
                    val itemPuzzleTemplate: PuzzleView = findView<SquarePuzzleView>(R.id.item_puzzle_template)
                    itemPuzzleTemplate.setLineColor(
                        ResourcesCompat.getColor(
                            activity.resources,
                            R.color.colorAccent,
                            null
                        )
                    )
                    itemPuzzleTemplate.setNeedDrawLine(true)
                    itemPuzzleTemplate.setNeedDrawOuterLine(true)
                    // Touch is turned off so the thumbnail cannot be dragged or edited and stays a
                    // fixed preview of the template.
                    itemPuzzleTemplate.setTouchEnable(false)
                    itemPuzzleTemplate.setPuzzleLayout(puzzleLayout)
                }
            }
            .models = PuzzleLayoutUtil.getLayouts()
    }
}
