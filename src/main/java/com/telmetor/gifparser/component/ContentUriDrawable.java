package com.telmetor.gifparser.component;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * An animated GIF read from a content Uri.
 */
public class ContentUriDrawable extends GifDrawable {

    public ContentUriDrawable(ContentResolver resolver, Uri uri) throws IOException {
        super(resolver, uri);
    }

    /**
     * Ties the animation to the owner's lifecycle: it stops when the owner is destroyed, so a
     * closed screen does not keep it running.
     */
    public void attach(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
                stop();
            }
        });
    }
}
