/*
 * Lets the user pick images from local media for a GIF puzzle and hands two or more of them to
 * GifPuzzleActivity. The activity only forwards user actions to SelectImageViewModel and redraws
 * from its LiveData: the grid renders currentImages, the bottom strip renders
 * currentSelectedImages, and the toolbar label shows the current folder name. Folder changes come
 * from a reusable ImageFolderFragment, and sort changes come from a radio dialog that writes
 * "column mode" into AppPreferences before asking the view model to reload. Scrolling reports the
 * last visible grid position and asks for more items once scrolling stops.
 */
package com.telmetor.gifparser.ui.selector

import android.content.Intent
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.telmetor.gifparser.R
import com.telmetor.gifparser.databinding.ActivitySelectImageBinding
import com.telmetor.gifparser.ui.base.BaseActivity
import com.telmetor.gifparser.ui.puzzle.GifPuzzleActivity
import com.telmetor.gifparser.util.AppPreferences
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder

class SelectImageActivity : BaseActivity<ActivitySelectImageBinding>() {

    private val viewModel by viewModels<SelectImageViewModel>()
    private lateinit var bindingAdapter: BindingAdapter
    /**
     * Built once with the activity and shown again on each label tap, so its folder callback
     * always routes back into this activity.
     */
    private val mImageFolderFragment = ImageFolderFragment { localMediaFolder ->
        onMediaFolderClick(localMediaFolder)
    }
    private lateinit var selectedImageAdapter: BindingAdapter

    private fun initView(binding: ActivitySelectImageBinding) {
        binding.countText.setOnClickListener {
            mImageFolderFragment.show(supportFragmentManager, "media_folder")
        }
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.sort_order) {
                showSortOrderDialog()
                return@setOnMenuItemClickListener true
            }
            false
        }

        bindingAdapter = binding.rvMedia.setup {
            addType<LocalMedia>(R.layout.item_image)
            // Tapping a grid cell only asks the view model to select it; the grid and strip update
            // later through the observers.
            onClick(R.id.item_image) {
                viewModel.selectImage(getModel())
            }
        }

        binding.rvMedia.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Paging waits until the list settles, so it is not called on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 这说明停止滚动了
                    viewModel.loadMore(this@SelectImageActivity)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any layout manager other than GridLayoutManager reports position 0.
                val lastVisible = (recyclerView.layoutManager as? GridLayoutManager)?.findLastVisibleItemPosition() ?: 0
                viewModel.updateLastVisibleItemPosition(lastVisible)
            }
        })

        binding.rvSelectedImage.setHasFixedSize(true)

        selectedImageAdapter = binding.rvSelectedImage.setup {
            addType<LocalMedia>(R.layout.item_bottom_select_image)
            onClick(R.id.item_selected_image) {
                // The adapter position is sent along with the model so the view model can remove
                // that exact entry, even when the same media appears more than once.
                val index = modelPosition
                val model = getModel<LocalMedia>()
                viewModel.removeSelectedImage(model, index)
            }
        }
        viewModel.currentSelectedImages.observe(this) {
            selectedImageAdapter.models = it
            // Passing the list size targets one past the last index, which scrolls the strip to
            // its newest entry.
            binding.rvSelectedImage.smoothScrollToPosition(it.size)
            // The enabled look covers 2 to 9 images, matching the nine-image limit shown in the
            // toast below.
            if (it.size in 2..9) {
                binding.confirmButton.background = ResourcesCompat.getDrawable(
                    resources, R.drawable.round_10_dp_primary_color, null
                )
            } else {
                binding.confirmButton.background = ResourcesCompat.getDrawable(
                    resources, R.drawable.round_10_dp_primary_color_disabled, null
                )
            }
            binding.confirmButton.text = if (it.isEmpty()) {
                "开始拼图"
            } else {
                "开始拼图(${it.size})"
            }
        }
        viewModel.arriveMaxSelectCount.observe(this) {
            if (it) {
                ToastUtils.showShort("最多选择9张图片")
            }
        }
        binding.confirmButton.setOnClickListener {
            val selectedImages = viewModel.currentSelectedImages.value ?: emptyList()
            // Only a count below two blocks the tap; the background colour alone does not disable
            // the button.
            if (selectedImages.size < 2) {
                return@setOnClickListener
            }
            // 跳转到下一个页面
            val intent = Intent(this, GifPuzzleActivity::class.java)
            val arrayList = ArrayList<LocalMedia>()
            arrayList.addAll(selectedImages)
            // The puzzle screen reads the list under this key, and the extra needs an ArrayList.
            intent.putParcelableArrayListExtra("local_media_list", arrayList)
            startActivity(intent)
        }
    }

    private fun onMediaFolderClick(localMediaFolder: LocalMediaFolder) {
        viewModel.changeMediaFolder(this, localMediaFolder)
        // The folder is switched before the sheet closes, so the reload starts straight from the
        // tap.
        mImageFolderFragment.dismiss()
    }

    private fun showSortOrderDialog() {
        val typeList = arrayListOf(
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
        )
        // The leading space lets a column join directly with a mode, such as "date_modified DESC".
        val modeList = arrayListOf(" DESC", " ASC")

        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_sort_item, null)
        val type = inflate.findViewById<RadioGroup>(R.id.type)!!
        val mode = inflate.findViewById<RadioGroup>(R.id.mode)!!
        val currentSort = AppPreferences.getFileSortOrder()
        // The stored value is expected in "column mode" form, and the code reads the mode from the
        // second token.
        val split = currentSort.split(" ")
        val currentIndicator = split[0]
        val currentMode = split[1]

        // A column that is not in typeList gives -1; getChildAt then returns null, and no type
        // button is checked.
        val currentTypeIndex = typeList.indexOf(currentIndicator)
        val currentModeIndex = if (currentMode == "DESC") {
            0
        } else {
            1
        }

        val materialAlertDialog = AlertDialog.Builder(this)
        materialAlertDialog.setView(inflate)
        materialAlertDialog.setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
            val selectedTypeId = type.getRadioGroupSelectedIndex()
            val selectedModeId = mode.getRadioGroupSelectedIndex()

            // The radio children must be in the same order as typeList and modeList, because the
            // selected child index is used straight as a list index.
            val selectedType = typeList[selectedTypeId]
            val selectedMode = modeList[selectedModeId]
            val sortOrderValue = "$selectedType$selectedMode"
            AppPreferences.setFileSortOrder(sortOrderValue)
            viewModel.changeSortOrder(this, sortOrderValue)
        }
        materialAlertDialog.setNegativeButton(getString(R.string.cancel), null).show()
        // The radio buttons are checked after show(), using the views inflated above, so the
        // dialog opens with the stored sort pre-selected.
        type.getChildAt(currentTypeIndex).apply { (this as? RadioButton)?.isChecked = true }
        mode.getChildAt(currentModeIndex).apply { (this as? RadioButton)?.isChecked = true }
    }

    override fun ActivitySelectImageBinding.initBinding() {
        // initView must run before the observers below, because the currentImages observer writes
        // to the lateinit bindingAdapter.
        initView(this)
        viewModel.loadInitializationData(this@SelectImageActivity)
        viewModel.isLoading.observe(this@SelectImageActivity) {
            progressBar.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        viewModel.currentImages.observe(this@SelectImageActivity) {
            bindingAdapter.models = it
        }
        viewModel.currentImageFolder.observe(this@SelectImageActivity) {
            countText.text = it.folderName
        }
    }

    /**
     * Returns the position of the checked child among all children, not its view id, and returns
     * -1 when none is checked. A child that is not a RadioButton still takes up an index.
     */
    private fun RadioGroup.getRadioGroupSelectedIndex(): Int {
        var index = -1
        val childCount = this.childCount
        for (i in 0 until childCount) {
            val childAt = this.getChildAt(i)
            if (childAt is RadioButton) {
                if (childAt.isChecked) {
                    index = i
                    break
                }
            }
        }
        return index
    }
}
