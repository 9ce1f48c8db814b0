package com.landeza.gifmaker.maker;

import android.content.Context;

/**
 * Supplies the output location, the default name and the encoder for a GIF task.
 */
public abstract class GifOutputConfig {
    //Output files directory.
    protected abstract String getOutputDir(Context context);

    //Default file name, used when none is set.
    protected abstract String getFileName();

    /**
     * Called once per task; the task opens and closes the returned encoder.
     */
    protected abstract GifEncoder2 createEncoder();
}
