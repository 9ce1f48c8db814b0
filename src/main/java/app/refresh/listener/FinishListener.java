package app.refresh.listener;

import androidx.annotation.NonNull;

import app.refresh.api.RefreshContainer;

public interface FinishListener {
    /**
     * Receives the non-null container once it reports ready.
     */
    void onLayoutReady(@NonNull RefreshContainer layout);
}
