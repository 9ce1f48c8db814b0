package com.telmetor.gifparser.ui.textgif

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.telmetor.gifparser.databinding.DialogVipConfirmBinding
import com.telmetor.gifparser.ui.PurchaseActivity

/**
 * Shown when a user without VIP exports: the purchase button opens PurchaseActivity, the close
 * icon dismisses. The screens that show it dismiss it once a purchase state arrives.
 */
class VipConfirmDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogVipConfirmBinding.inflate(inflater, container, false)
        binding.productPrice.text = "开通VIP，导出不受限制"
        binding.close.setOnClickListener { dismiss() }
        binding.btnPurchase.setOnClickListener {
            startActivity(Intent(requireContext(), PurchaseActivity::class.java))
        }
        binding.stateLayout.showContent()
        return binding.root
    }

    /**
     * Like show(), but also after the activity saved its state; a dialog already shown stays.
     */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        if (isAdded) return
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    /**
     * Callers dismiss on every purchase state, shown or not; a dialog never shown has nothing to
     * close.
     */
    override fun dismiss() {
        if (isAdded) {
            super.dismissAllowingStateLoss()
        }
    }
}
