package app.refresh.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import app.refresh.api.HeaderComponent;
import app.refresh.api.RefreshContainer;

public interface HeaderFactory {
    /**
     * Must return a non-null header built for the given layout.
     */
    @NonNull
    HeaderComponent createHeader(@NonNull Context context, @NonNull RefreshContainer layout);
}
