/*
 * Opens the PictureSelector gallery or camera from an Activity and returns the chosen media to a
 * caller's lambda. Each Activity extension builds a selector chain with the saved sort order, a
 * shared style, the Glide image engine, a MIME filter and single or multiple selection, then ends
 * with forResult. The listener passed to forResult is one of the private callback classes below.
 * It converts the returned LocalMedia list into the LocalMedia itself, a list of real paths, or
 * Uris built by toUri. Cancelling does nothing, so a lambda runs only when the selector delivers a
 * result.
 */
package com.telmetor.gifparser.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import com.telmetor.gifparser.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import java.io.File

object MediaPicker {

    /**
     * Resolves every color against the given context and assembles one style from three parts. The
     * main list style sets numbered selection badges and the "completed" text. The bottom bar
     * style sets preview, editor and original-size text colors. The title bar style sets the
     * background, which shares colorAccent with the status bar and selected text. A new style
     * object is built for each launch.
     */
    private fun buildSelectorStyle(context: Context): PictureSelectorStyle {
        val mainStyle = SelectMainStyle().apply {
            statusBarColor = ContextCompat.getColor(context, R.color.colorAccent)
            isSelectNumberStyle = true
            isPreviewSelectNumberStyle = true
            setSelectBackground(R.drawable.ps_demo_blue_num_selector)
            mainListBackgroundColor = ContextCompat.getColor(context, R.color.ps_color_white)
            setPreviewSelectBackground(R.drawable.ps_demo_preview_blue_num_selector)
            setSelectNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b))
            selectTextColor = ContextCompat.getColor(context, R.color.colorAccent)
            selectText = context.getString(R.string.ps_completed)
        }
        val bottomNavBarStyle = BottomNavBarStyle().apply {
            bottomPreviewNormalTextColor = ContextCompat.getColor(context, R.color.ps_color_9b)
            bottomPreviewSelectTextColor = ContextCompat.getColor(context, R.color.colorAccent)
            bottomNarBarBackgroundColor = ContextCompat.getColor(context, R.color.ps_color_white)
            setBottomSelectNumResources(R.drawable.ps_demo_blue_num_selected)
            bottomEditorTextColor = ContextCompat.getColor(context, R.color.ps_color_53575e)
            bottomOriginalTextColor = ContextCompat.getColor(context, R.color.ps_color_53575e)
        }
        val titleBarStyle = TitleBarStyle().apply {
            setTitleBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
        }
        return PictureSelectorStyle().apply {
            setTitleBarStyle(titleBarStyle)
            setBottomBarStyle(bottomNavBarStyle)
            setSelectMainStyle(mainStyle)
        }
    }

    private fun toUri(media: LocalMedia): Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Uri.parse(media.path) else Uri.fromFile(File(media.realPath))

    /**
     * Narrows the image gallery to "image/gif" and allows a single selection. isPageStrategy(true)
     * loads the media list in pages. The selected LocalMedia is handed over unchanged.
     */
    fun Activity.pickGif(onGifSelected: (LocalMedia) -> Unit) {
        val sort = AppPreferences.getFileSortOrder()
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setQueryOnlyMimeType("image/gif")
            .setQuerySortOrder(sort)
            .setSelectorUIStyle(buildSelectorStyle(this))
            .setImageEngine(GlideEngine.create())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isPageStrategy(true)
            .forResult(GifSingleCallback(onGifSelected))
    }

    /**
     * maxSelectCount defaults to Int.MAX_VALUE, which sets no practical limit. The caller receives
     * realPath strings, not Uris.
     */
    fun Activity.pickGifPaths(onGifSelected: (List<String>) -> Unit, maxSelectCount: Int = Int.MAX_VALUE) {
        val sort = AppPreferences.getFileSortOrder()
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setQueryOnlyMimeType("image/gif")
            .setQuerySortOrder(sort)
            .setSelectorUIStyle(buildSelectorStyle(this))
            .setImageEngine(GlideEngine.create())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(maxSelectCount)
            .isPageStrategy(true)
            .forResult(GifPathsCallback(onGifSelected))
    }

    /**
     * Lists images of every type except GIFs, because isGif(false) is set and no MIME filter is
     * applied. Fast sliding lets the user select several items with one drag. Selection is
     * unlimited, and each pick is returned as a Uri through toUri.
     */
    fun Activity.pickImages(onMediaSelected: (ArrayList<Uri>) -> Unit) {
        val sort = AppPreferences.getFileSortOrder()
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setQuerySortOrder(sort)
            .setImageEngine(GlideEngine.create())
            .setSelectorUIStyle(buildSelectorStyle(this))
            .isGif(false)
            .isFastSlidingSelect(true)
            .setMaxSelectNum(Int.MAX_VALUE)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .isPageStrategy(true)
            .forResult(MediaUriListCallback(onMediaSelected))
    }

    /**
     * Uses the same single-GIF query as pickGif, but the selection reaches the caller as a Uri
     * built by toUri.
     */
    fun Activity.pickGifUri(onGifSelected: (Uri) -> Unit) {
        val sort = AppPreferences.getFileSortOrder()
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setQueryOnlyMimeType("image/gif")
            .setQuerySortOrder(sort)
            .setSelectorUIStyle(buildSelectorStyle(this))
            .setImageEngine(GlideEngine.create())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isPageStrategy(true)
            .forResult(GifUriCallback(onGifSelected))
    }

    /**
     * Configures the selector exactly as pickGif does and likewise returns the raw LocalMedia.
     */
    fun Activity.pickGifMedia(onGifSelected: (LocalMedia) -> Unit) {
        val sort = AppPreferences.getFileSortOrder()
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setQueryOnlyMimeType("image/gif")
            .setQuerySortOrder(sort)
            .setSelectorUIStyle(buildSelectorStyle(this))
            .setImageEngine(GlideEngine.create())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isPageStrategy(true)
            .forResult(GifMediaCallback(onGifSelected))
    }

    /**
     * Opens the video gallery with no MIME narrowing and allows a single selection. The chosen
     * video is returned as a Uri.
     */
    fun Activity.pickVideoUri(onMediaSelected: (Uri) -> Unit) {
        val sort = AppPreferences.getFileSortOrder()
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofVideo())
            .setSelectorUIStyle(buildSelectorStyle(this))
            .setQuerySortOrder(sort)
            .setImageEngine(GlideEngine.create())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isPageStrategy(true)
            .forResult(VideoUriCallback(onMediaSelected))
    }

    /**
     * Records a new video with the camera. No style, sort order or image engine is applied, and
     * the captured file is returned as a Uri.
     */
    fun Activity.captureVideo(onMediaTaken: (Uri) -> Unit) {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofVideo())
            .forResult(CameraUriCallback(onMediaTaken))
    }

    /**
     * Reads only result[0], so it relies on single mode delivering at least one item. An empty
     * list would throw IndexOutOfBoundsException.
     */
    private class GifSingleCallback(
        private val callback: (LocalMedia) -> Unit
    ) : OnResultCallbackListener<LocalMedia> {
        /**
         * The caller's lambda is not invoked on cancel, so a caller waiting for a result receives
         * no signal.
         */
        override fun onCancel() = Unit
        override fun onResult(result: ArrayList<LocalMedia>) {
            callback.invoke(result[0])
        }
    }

    private class GifPathsCallback(
        private val callback: (List<String>) -> Unit
    ) : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() = Unit
        override fun onResult(result: ArrayList<LocalMedia>) {
            // Paths keep the order of the result list. Each entry is realPath, regardless of API
            // level.
            val paths = result.map { it.realPath }
            callback.invoke(paths)
        }
    }

    private class MediaUriListCallback(
        private val callback: (ArrayList<Uri>) -> Unit
    ) : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() = Unit
        override fun onResult(result: ArrayList<LocalMedia>) {
            // map returns a read-only List, so it is copied into an ArrayList to match the
            // callback's parameter type.
            callback.invoke(ArrayList(result.map { toUri(it) }))
        }
    }

    private class GifUriCallback(
        private val callback: (Uri) -> Unit
    ) : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() = Unit
        override fun onResult(result: ArrayList<LocalMedia>) {
            // The first selection is converted with toUri, so the Uri form follows the API-level
            // rule there.
            callback.invoke(toUri(result[0]))
        }
    }

    private class GifMediaCallback(
        private val callback: (LocalMedia) -> Unit
    ) : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() = Unit
        override fun onResult(result: ArrayList<LocalMedia>) {
            callback.invoke(result[0])
        }
    }

    private class VideoUriCallback(
        private val callback: (Uri) -> Unit
    ) : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() = Unit
        override fun onResult(result: ArrayList<LocalMedia>) {
            // Same conversion as GifUriCallback, applied to the single chosen video.
            callback.invoke(toUri(result[0]))
        }
    }

    private class CameraUriCallback(
        private val callback: (Uri) -> Unit
    ) : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() = Unit
        override fun onResult(result: ArrayList<LocalMedia>) {
            // A camera capture arrives as a one-item list and is converted like gallery picks, so
            // the result depends on path or realPath in the same way.
            val uri = toUri(result[0])
            callback.invoke(uri)
        }
    }
}
