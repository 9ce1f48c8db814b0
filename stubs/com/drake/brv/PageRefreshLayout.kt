// Stand-in for com.drake.brv.PageRefreshLayout (BRV by liangjingkanji), which the registry here
// does not serve: a SmartRefreshLayout around a list that loads it page by page. A refresh (a pull,
// or showLoading) starts again at the first page and runs onRefresh; scrolling the list to its end
// runs onLoadMore (onRefresh when none is set) while there are more pages. addData puts each page
// into the list's adapter. index counts the pages in the list, whether added by addData or not.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    companion object {
        /** The number of the first page. */
        var startIndex = 1
    }

    /** The page the next request asks for. */
    var index = startIndex

    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var onLoadMore: (PageRefreshLayout.() -> Unit)? = null
    private var hasMore = true
    // a page is asked for and not yet added (a refresh that never ends blocks loading more)
    private var loading = false
    private var rv: RecyclerView? = null

    init {
        setOnRefreshListener { refresh() }
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onLoadMore = block
        return this
    }

    /** Loads the first page; tag is kept for upstream's signature. */
    fun showLoading(tag: Any? = null, refresh: Boolean = true) {
        if (refresh) refresh()
    }

    private fun refresh() {
        index = startIndex
        hasMore = true
        loading = true
        onRefresh?.invoke(this)
    }

    /**
     * Puts a loaded page into the adapter (the list's own when adapter is null): the first page
     * replaces the items, later pages are appended. hasMore tells whether another page follows.
     */
    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        isEmpty: () -> Boolean = { data.isNullOrEmpty() },
        hasMore: BindingAdapter.() -> Boolean = { true }
    ) {
        val target = adapter ?: rv?.adapter as? BindingAdapter
            ?: throw NullPointerException("PageRefreshLayout require BindingAdapter")
        val firstPage = index == startIndex
        loading = false
        finishRefresh()
        if (firstPage) {
            target.models = data
            if (isEmpty()) {
                this.hasMore = false
                return
            }
        } else {
            target.models = (target.models ?: emptyList()) + (data ?: emptyList())
        }
        this.hasMore = target.hasMore()
        index += 1
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        rv = findList(this)
        rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy is 0 when the list is only laid out, not scrolled
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore()
            }
        })
    }

    private fun loadMore() {
        val block = onLoadMore ?: onRefresh ?: return
        if (!hasMore || loading) return
        // the list holds a first page the screen set through the adapter's models, not addData
        if (index == startIndex) index += 1
        loading = true
        block()
    }

    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findList(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
