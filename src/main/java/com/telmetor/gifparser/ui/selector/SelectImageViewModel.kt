/*
 * Queries the images of the device from MediaStore on the IO dispatcher, groups them into folders
 * and feeds the gallery through LiveData. Loading or choosing a folder sets currentImages to the
 * first page of that folder. loadMore then grows it a page at a time, driven by the last visible
 * position that the screen reports. The picked images form a separate list capped at
 * MAX_SELECT_COUNT. Only the query leaves the main thread, so every LiveData value is set on it.
 */
package com.telmetor.gifparser.ui.selector

import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telmetor.gifparser.util.AppPreferences
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Images added per page. The next page is also triggered once the last visible item is within half
 * a page of the end.
 */
private const val PAGE_SIZE = 60
private const val MAX_SELECT_COUNT = 9
/**
 * bucketId that marks the folder of all images; showFolder shows every image for it instead of
 * filtering.
 */
private const val ALL_FOLDER_ID = -1L

/**
 * The gallery of SelectImageActivity: the images of the device in the chosen folder and sort
 * order, shown a page at a time, the folders to choose from, and the images picked for the puzzle
 * (at most nine, in the order picked).
 */
class SelectImageViewModel : ViewModel() {
    val currentImages = MutableLiveData<List<LocalMedia>>()
    val currentSelectedImages = MutableLiveData<List<LocalMedia>>(emptyList())
    val arriveMaxSelectCount = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val currentImageFolder = MutableLiveData<LocalMediaFolder>()
    val imageFolders = MutableLiveData<List<LocalMediaFolder>>()

    /**
     * All images of the last query, in its sort order. folderImages is the part that belongs to
     * the current folder, and currentImages is a prefix of it.
     */
    private var allImages: List<LocalMedia> = emptyList()
    private var folderImages: List<LocalMedia> = emptyList()
    /**
     * Reset to 0 on each folder change so loadMore measures from the top of the new list.
     */
    private var lastVisibleItemPosition = 0

    fun loadInitializationData(context: Context) {
        load(context, AppPreferences.getFileSortOrder())
    }

    fun changeSortOrder(context: Context, sortOrder: String) {
        load(context, sortOrder)
    }

    fun changeMediaFolder(context: Context, folder: LocalMediaFolder) {
        currentImageFolder.value = folder
        showFolder(folder)
    }

    fun updateLastVisibleItemPosition(position: Int) {
        lastVisibleItemPosition = position
    }

    /**
     * Shows the next page once the list is scrolled near the end of the images shown.
     */
    fun loadMore(context: Context) {
        val shown = currentImages.value?.size ?: 0
        // Example: with 60 of 200 shown and position 30, 30 >= 60 - 30 holds, so 120 are shown; at
        // position 29 nothing changes. Before the first load folderImages is empty, so nothing
        // happens.
        if (shown < folderImages.size && lastVisibleItemPosition >= shown - PAGE_SIZE / 2) {
            currentImages.value = folderImages.take(shown + PAGE_SIZE)
        }
    }

    fun selectImage(media: LocalMedia) {
        val selected = currentSelectedImages.value.orEmpty()
        // At nine picks the image is not added and arriveMaxSelectCount is set instead.
        if (selected.size >= MAX_SELECT_COUNT) {
            arriveMaxSelectCount.value = true
            return
        }
        currentSelectedImages.value = selected + media
    }

    fun removeSelectedImage(media: LocalMedia, index: Int) {
        val selected = currentSelectedImages.value.orEmpty().toMutableList()
        // The index is used when it is in range. Otherwise the first entry equal to media is
        // removed, or nothing if none matches.
        if (index in selected.indices) {
            selected.removeAt(index)
        } else {
            selected.remove(media)
        }
        currentSelectedImages.value = selected
    }

    private fun load(context: Context, sortOrder: String) {
        // The application context is kept so the running query holds no activity.
        val appContext = context.applicationContext
        isLoading.value = true
        viewModelScope.launch {
            // Each load queries again and replaces allImages, so a sort change reorders every
            // folder.
            allImages = withContext(Dispatchers.IO) { queryImages(appContext, sortOrder) }
            val folders = buildFolders(allImages)
            imageFolders.value = folders
            // The folder chosen before stays chosen when it still exists.
            val folder = folders.firstOrNull { it.bucketId == currentImageFolder.value?.bucketId } ?: folders[0]
            currentImageFolder.value = folder
            showFolder(folder)
            isLoading.value = false
        }
    }

    private fun showFolder(folder: LocalMediaFolder) {
        // Other folders keep only the images with their bucketId, in the order of the query.
        folderImages = if (folder.bucketId == ALL_FOLDER_ID) {
            allImages
        } else {
            allImages.filter { it.bucketId == folder.bucketId }
        }
        lastVisibleItemPosition = 0
        currentImages.value = folderImages.take(PAGE_SIZE)
    }

    private fun queryImages(context: Context, sortOrder: String): List<LocalMedia> {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
        )
        val images = mutableListOf<LocalMedia>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // When query returns null the list stays empty. use closes the cursor even if reading a
        // row throws.
        context.contentResolver.query(uri, projection, null, null, sortOrder)?.use { cursor ->
            while (cursor.moveToNext()) {
                // Columns are read by position, so these indexes must follow the order of
                // projection.
                val id = cursor.getLong(0)
                val media = LocalMedia.create()
                media.id = id
                // path is the image's content URI with the row id appended, e.g. ending in /42 for
                // id 42.
                media.path = "$uri/$id"
                media.realPath = cursor.getString(1)
                media.fileName = cursor.getString(2)
                media.mimeType = cursor.getString(3)
                media.width = cursor.getInt(4)
                media.height = cursor.getInt(5)
                media.size = cursor.getLong(6)
                media.bucketId = cursor.getLong(7)
                media.parentFolderName = cursor.getString(8)
                media.dateAddedTime = cursor.getLong(9)
                images.add(media)
            }
        }
        return images
    }

    /**
     * The folder of all images first, then one folder per directory in the order of its first
     * image.
     */
    private fun buildFolders(images: List<LocalMedia>): List<LocalMediaFolder> {
        val all = LocalMediaFolder()
        all.bucketId = ALL_FOLDER_ID
        all.folderName = "所有图片"
        // Counts every image; e.g. 3 images in two directories give 3 here and 2 and 1 in the
        // folders below.
        all.folderTotalNum = images.size
        all.firstImagePath = images.firstOrNull()?.realPath
        val folders = mutableListOf(all)
        images.groupBy { it.bucketId }.forEach { (bucketId, folderImages) ->
            val folder = LocalMediaFolder()
            folder.bucketId = bucketId
            // Each group holds at least one image, so index 0 exists and its name and path stand
            // for the folder.
            folder.folderName = folderImages[0].parentFolderName
            folder.folderTotalNum = folderImages.size
            folder.firstImagePath = folderImages[0].realPath
            folders.add(folder)
        }
        return folders
    }
}
