/*
 * Shows a grid of meme groups fetched from the API for the current user, and opens a meme list
 * screen when a group is tapped. initBinding starts loadData, which moves the state layout through
 * loading, then empty, error or content. On success it fills each meme's display fields, then
 * hands the groups to initRv, whose click handler passes the chosen group's memes to MemeActivity.
 */
package com.telmetor.gifparser.ui.meme

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.telmetor.api.getApiService
import com.telmetor.api.model.Meme
import com.telmetor.api.model.MemeGroup
import com.telmetor.gifparser.R
import com.telmetor.gifparser.data.Repository
import com.telmetor.gifparser.data.SharedPreferencesHelper
import com.telmetor.gifparser.databinding.MemeGroupBinding
import com.telmetor.gifparser.ui.base.BaseActivity
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import kotlinx.coroutines.launch
import redeem.ApiRequest

class MemeGroupActivity : BaseActivity<MemeGroupBinding>() {
    override fun enableBackPress(): Boolean {
        return true
    }

    override fun MemeGroupBinding.initBinding() {
        supportActionBar?.title = "表情包"
        loadData()
    }

    private fun initRv(memeGroupList: List<MemeGroup>) {
        binding.rvMemeGroup.divider {
            setDivider(9, true)
            orientation = DividerOrientation.GRID
        }.setup {
            addType<MemeGroup>(R.layout.item_meme_group)
            onClick(R.id.item_meme_group) {
                val item: MemeGroup = getModel<MemeGroup>()
                onMemeGroupClick(item)
            }
        }.models = memeGroupList
    }

    private fun loadData() {
        val stateLayout = binding.state
        stateLayout.showLoading()
        lifecycleScope.launch {
            kotlin.runCatching {
                // Any exception from the request, network failures included, is caught by
                // runCatching and sent to onFailure, which shows the error state.
                getApiService().getMemeData(ApiRequest(user_id = Repository.getCurrentUserId()))
            }.onSuccess {
                val data = it.data
                // Null and empty data both show the empty state, so initRv is not called and the
                // list gets no models.
                if (data.isNullOrEmpty()) {
                    binding.state.showEmpty()
                } else {
                    val list = data.map { datum ->
                        datum.memes = datum.memes?.map { meme ->
                            meme.groupName = datum.name
                            // The size is divided by 1024 with integer division, and a null size
                            // counts as 0; a size of 5000 gives 4kb.
                            meme.info = "${meme.width}x${meme.height} | ${(meme.size ?: 0) / 1024}kb"
                            meme.localPath = SharedPreferencesHelper.getLocalPath(meme.url)
                            meme
                        }
                        datum
                    }
                    binding.state.showContent()
                    initRv(list)
                }
            }.onFailure {
                binding.state.showError()
            }
        }
    }

    private fun onMemeGroupClick(memeGroup: MemeGroup) {
        val intent = Intent(this, MemeActivity::class.java)
        // A group with null memes still sends an empty list, so MemeActivity gets an extra that is
        // never null.
        intent.putParcelableArrayListExtra("memes", ArrayList<Meme>().apply {
            memeGroup.memes?.let { addAll(it) }
        })
        startActivity(intent)
    }
}
