/*
 * Supplies the GIF-to-video screen's app-specific steps: VideoConversionLauncher runs the
 * conversion with the given parameters, and GifVideoLayoutHelper fills the container.
 */
package com.landeza.func;

import android.widget.FrameLayout;

import com.landeza.ads.GifVideoLayoutHelper;
import com.landeza.app.VideoConversionLauncher;
import com.landeza.giftools.AbsGifToVideoConvertActivity;
import com.landeza.giftools.model.ParamsGifToVideo;

public class GifToVideoActivity extends AbsGifToVideoConvertActivity {
    @Override
    protected void startConversion(ParamsGifToVideo params) {
        VideoConversionLauncher.launch(this, params);
    }

    @Override
    protected void populateContainer(FrameLayout adContainer) {
        // The "gif_to_video" string identifies this screen to the helper.
        GifVideoLayoutHelper.attach(this, adContainer, "gif_to_video");
    }
}
