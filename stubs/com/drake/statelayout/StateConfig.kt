// Stand-in for com.drake.statelayout.StateConfig (StateLayout by liangjingkanji), which the
// registry here does not serve: the app-wide defaults of every StateLayout (the empty, error and
// loading layouts, the ids that retry, and the loading callback). It only stores them.
package com.drake.statelayout

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

object StateConfig {

    @LayoutRes
    @JvmStatic
    var emptyLayout: Int = View.NO_ID

    @LayoutRes
    @JvmStatic
    var errorLayout: Int = View.NO_ID

    @LayoutRes
    @JvmStatic
    var loadingLayout: Int = View.NO_ID

    @JvmStatic
    var retryIds: IntArray? = null
        private set

    @JvmStatic
    var loadingCallback: (View.(Any?) -> Unit)? = null
        private set

    /**
     * Views with these ids in the empty or error layout start a reload when clicked.
     */
    @JvmStatic
    fun setRetryIds(@IdRes vararg ids: Int) {
        retryIds = ids
    }

    /**
     * Called with the loading view each time a StateLayout shows it.
     */
    @JvmStatic
    fun onLoading(block: View.(Any?) -> Unit) {
        loadingCallback = block
    }
}
