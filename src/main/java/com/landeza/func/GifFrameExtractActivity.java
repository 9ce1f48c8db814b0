/*
 * Adds app-specific actions to the shared frame-extraction screen. It loads a banner ad into the
 * given container, sends the user to the files screen after frames are saved, and opens the GIF
 * maker with the chosen frames.
 */
package com.landeza.func;

import lib.ads.core.banner.BannerAdLoader;

import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.landeza.MyFilesActivity;
import com.landeza.app.AppRouter;
import com.landeza.giftools.AbsGifFrameExtractActivity;
import com.landeza.maker.EzGifMakerCopyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class GifFrameExtractActivity extends AbsGifFrameExtractActivity {

    @Override
    protected void loadAd(FrameLayout adContainer) {
        new BannerAdLoader().load(this, adContainer, "");
    }

    @Override
    public void onFramesSaved(ArrayList<Uri> uris) {
        // After the base handling it shows a count toast, for example 3 for three Uris, switches
        // the files screen to tab 1, opens that screen and closes this one.
        super.onFramesSaved(uris);
        Toast.makeText(this, String.format(Locale.getDefault(), "已成功保存 %d 项", uris.size()), Toast.LENGTH_SHORT).show();
        AppRouter.setMyFilesTab(this, 1);
        startActivity(new Intent(this, MyFilesActivity.class));
        finish();
    }

    @Override
    protected void onCreateGifFromFrames(ArrayList<File> files) {
        super.onCreateGifFromFrames(files);
        // Turns each file into a file Uri, keeping the list order, so the maker receives the
        // frames in the order selected. The selection is cleared after the launch.
        ArrayList<Uri> images = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            Uri uri = Uri.fromFile(file);
            images.add(uri);
        }
        EzGifMakerCopyActivity.launchWithImages(this, images);
        clearSelection();
    }
}
