/*
 * Shows the folders of the activity-scoped SelectImageViewModel in a bottom sheet. The list is
 * replaced whenever the view model posts a new folder list, so a reload or sort change in the host
 * updates the sheet too.
 */
package com.telmetor.gifparser.ui.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmetor.gifparser.R
import com.telmetor.gifparser.databinding.MediaFolderFragmentBinding
import com.drake.brv.utils.setup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.luck.picture.lib.entity.LocalMediaFolder

/**
 * The image folders of SelectImageActivity, in a bottom sheet; a tap on a folder hands it to
 * onFolderClick.
 */
class ImageFolderFragment(
    private val onFolderClick: (LocalMediaFolder) -> Unit
) : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MediaFolderFragmentBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val adapter = binding.recyclerView.setup {
            addType<LocalMediaFolder>(R.layout.item_image_folder)
            onBind {
                itemView.setOnClickListener {
                    // getModel reads the folder bound to this row at click time, so a reused row
                    // reports its current folder.
                    onFolderClick(getModel())
                }
            }
        }
        val viewModel = ViewModelProvider(requireActivity())[SelectImageViewModel::class.java]
        // Bound to the view's lifecycle, so updates stop once the sheet's view is destroyed.
        viewModel.imageFolders.observe(viewLifecycleOwner) {
            adapter.models = it
        }
        return binding.root
    }
}
