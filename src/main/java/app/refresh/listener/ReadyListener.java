package app.refresh.listener;

import androidx.annotation.NonNull;

import app.refresh.api.RefreshContainer;

public interface ReadyListener {
    /**
     * Receives the non-null container this listener was attached to.
     */
    void onAttached(@NonNull RefreshContainer layout);
}
