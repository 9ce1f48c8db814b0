/*
 * Defines a centered XPopup dialog whose content layout comes from CenterPopupView's default.
 */
package com.telmetor.gifparser.component

import android.content.Context

import com.lxj.xpopup.core.CenterPopupView

class CancelableLoadingDialog(context: Context) :
    CenterPopupView(context) {
    /**
     * Returns the base class layout id unchanged, adding no custom layout.
     */
    override fun getImplLayoutId(): Int {
        return super.getImplLayoutId()
    }
}
