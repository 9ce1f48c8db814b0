package app.media

import androidx.databinding.BaseObservable

/**
 * A Lottie text animation of the animation list: where to load it from, the text it shows, the
 * font file for that text, and whether it is the checked one.
 */
data class AnimationItem(
    val info: Info? = null,
    val fontPath: String? = null,
    var isChecked: Boolean = false,
) : BaseObservable() {

    data class Info(
        val url: String? = null,
        val text: String? = null,
    )

    /**
     * The checked item shows the selection overlay in the list.
     */
    fun isSelected(): Boolean = isChecked
}
