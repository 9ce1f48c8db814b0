/*
 * Single-method callback that receives a non-null RefreshLayout.
 */
package app.refresh.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface FinishListener {
    void onLayoutReady(@NonNull RefreshLayout layout);
}
