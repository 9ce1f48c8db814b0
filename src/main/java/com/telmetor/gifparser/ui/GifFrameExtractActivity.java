/*
 * Extends the frame-extraction base with app-specific steps. Extracted frames can be sent on to
 * the GIF maker, and the next step waits for an interstitial ad callback. A save ends with a toast
 * showing the count and a jump to a files tab. The base's banner slot is filled by AdHelper.
 */
package com.telmetor.gifparser.ui;

import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.telmetor.gifparser.advertising.AdHelper;
import com.telmetor.gifparser.component.ActivityNavigator;
import com.landeza.giftools.AbsGifFrameExtractActivity;

import functions.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;

public class GifFrameExtractActivity extends AbsGifFrameExtractActivity {
    @Override
    protected void frameRemakeGif(ArrayList<File> framePaths) {
        super.frameRemakeGif(framePaths);
        // The frame files are turned into file Uris for the maker screen in the same order; three
        // files give a three-item list.
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < framePaths.size(); i++) {
            uris.add(Uri.fromFile(framePaths.get(i)));
        }
        EzGifMakerCopyActivity.startWithImages(this,uris);
        finishWithoutClearCache();
    }

    @Override
    protected void next() {
        AdHelper.helper.showInterstitial(this, new Callback<Unit>() {
            @Override
            public Unit invoke() {
                GifFrameExtractActivity.super.next();
                return null;
            }
        });
    }

    @Override
    public void onSaveFinish(ArrayList<Uri> savedUris) {
        super.onSaveFinish(savedUris);
        Toast.makeText(this,
                String.format(Locale.getDefault(),"已成功保存 %d 项",savedUris.size()),
                Toast.LENGTH_SHORT)
                .show();
        ActivityNavigator.openMyFilesTab(this, 1);
        finish();
    }

    @Override
    protected void setupBanner(FrameLayout adContainer) {
        AdHelper.helper.showBanner(this,adContainer);
    }
}
