package app.refresh.listener;

import app.refresh.api.FooterComponent;
import app.refresh.api.HeaderComponent;

/**
 * 多功能监听器
 */
public interface RefreshCallbacks extends RefreshEventListener, StateChangeListener {
    /**
     * Implementers must also provide every method inherited from RefreshEventListener and
     * StateChangeListener.
     */
    void onHeaderMoving(HeaderComponent header, int dy, int y);

    void onFooterMoving(FooterComponent footer, int dy, int y);

    void onHeaderReleased(HeaderComponent header, boolean active, float rate, int dy, int cur, int max);

    void onFooterReleased(FooterComponent footer, int dy, int cur);

    void onFooterStateChanged(FooterComponent footer, boolean isLoading);

    void onHeaderScrolled(HeaderComponent header, int dy, int y);

    /**
     * Footer scrolling takes the same parameter set as header release, while header scrolling
     * takes only dy and y.
     */
    void onFooterScrolled(FooterComponent footer, boolean active, float rate, int dy, int cur, int max);

    void onHeaderStateChanged(HeaderComponent header, boolean isRefreshing);
}
