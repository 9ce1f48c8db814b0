/*
 * Shows a bottom sheet listing the given media folders and reports the one the user taps. The list
 * comes in through the constructor and is bound in onViewCreated, where the first folder starts
 * checked. A tap updates that row's checked flag, passes its folder to onMediaFolderSelected and
 * dismisses the sheet.
 */
package com.landeza.pick

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.landeza.MediaFolder
import com.landeza.R
import com.landeza.databinding.FragmentPickFolderBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PickFolderFragment(private val mediaFolderList: List<MediaFolder>) :
    BottomSheetDialogFragment() {
    private lateinit var binding: FragmentPickFolderBinding
    /**
     * Starts as [0], so the first folder is the one preselected when the sheet opens.
     */
    private val checkedPosition = mutableListOf(0)
    var onMediaFolderSelected: ((mediaFolder: MediaFolder) -> Unit)? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentPickFolderBinding.inflate(
            inflater,
            container,
            false
        )
        Log.i("PickFolderFragmentTAG", "onCreateView: ")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("PickFolderFragmentTAG", "onViewCreated: ")
        val bindingAdapter = binding.rvMediaFolder.setup {
            addType<MediaFolder> { R.layout.item_pick_folder }
            onChecked { position: Int, checked: Boolean, _: Boolean ->
                val mediaFolder = getModel<MediaFolder>(position)
                // Adapter's own checked list, not the fragment's
                if (checked && !this.checkedPosition.contains(position)) {
                    this.checkedPosition.add(position)
                }
                setChecked(position, checked)
                // Copies the state onto the model and notifies its bindings so the row's checked
                // look redraws.
                mediaFolder.checked = checked
                mediaFolder.notifyChange()
            }
            R.id.container_pick_folder.onClick {
                val selected = getModel<MediaFolder>().checked
                // Flips the tapped row's checked state, then reports that row's folder to the
                // listener and closes the sheet; with no listener set it only dismisses.
                setChecked(adapterPosition, !selected)
                onMediaFolderSelected?.invoke(getModel<MediaFolder>())
                dismiss()
            }
        }
        // Models go in before the check below so that position 0 refers to the first folder.
        bindingAdapter.models = mediaFolderList
        bindingAdapter.setChecked(checkedPosition[0], true)
        bindingAdapter.singleMode = true

    }

    /**
     * Unchecks every stored position except the first entry of checkedPosition, leaving only that
     * one checked.
     */
    private fun setChecked(bindingAdapter: BindingAdapter) {
        checkedPosition.forEachIndexed { index, i ->
            if (index != 0) {
                bindingAdapter.setChecked(i, false)
            }
        }
    }
}
