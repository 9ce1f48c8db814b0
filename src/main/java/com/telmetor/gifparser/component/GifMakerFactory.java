/*
 * Configures GIF output: files are named from the current timestamp with a .gif suffix, saved in
 * the app's save folder and written through GifEncoderAdapter.
 */
package com.telmetor.gifparser.component;

import android.content.Context;

import com.landeza.gifmaker.maker.GifEncoder2;
import com.landeza.gifmaker.maker.GifOutputConfig;
import com.landeza.giftools.GifFileUtils;

public class GifMakerFactory extends GifOutputConfig {
    @Override
    public String getFileName() {
        return GifFileUtils.currentTimestamp() + ".gif";
    }

    @Override
    public GifEncoder2 createEncoder() {
        return new GifEncoderAdapter();
    }

    @Override
    protected String getOutputDir(Context context) {
        return GifFileUtils.getSaveFolderPath(context);
    }
}
