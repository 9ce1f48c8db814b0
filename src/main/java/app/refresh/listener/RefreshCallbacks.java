/*
 * Combines the library's refresh and load-more listener with StateChangeListener and adds header
 * and footer callbacks for moving, release, scrolling and state changes, so one object can receive
 * all of them. The pairs are not symmetric: onHeaderReleased and onFooterScrolled take an active
 * flag, a rate, cur and max, while onFooterReleased and onHeaderScrolled take only offsets.
 */
package app.refresh.listener;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 多功能监听器
 */
public interface RefreshCallbacks extends OnRefreshLoadMoreListener, StateChangeListener {
    /**
     * Implementers must also provide every method inherited from OnRefreshLoadMoreListener and
     * StateChangeListener.
     */
    void onHeaderMoving(RefreshHeader header, int dy, int y);

    void onFooterMoving(RefreshFooter footer, int dy, int y);

    void onHeaderReleased(RefreshHeader header, boolean active, float rate, int dy, int cur, int max);

    void onFooterReleased(RefreshFooter footer, int dy, int cur);

    void onFooterStateChanged(RefreshFooter footer, boolean isLoading);

    void onHeaderScrolled(RefreshHeader header, int dy, int y);

    void onFooterScrolled(RefreshFooter footer, boolean active, float rate, int dy, int cur, int max);

    void onHeaderStateChanged(RefreshHeader header, boolean isRefreshing);
}
