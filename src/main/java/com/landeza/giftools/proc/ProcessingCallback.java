/*
 * Receives processing results and progress; the tasks here call the single-Uri onFinish and
 * onProgressUpdate.
 */
package com.landeza.giftools.proc;

import android.net.Uri;

import java.util.ArrayList;

public interface ProcessingCallback {
    /**
     * 处理结束
     *
     * @param result
     */
    void onFinish(Uri result);

    void onFinish(ArrayList<Uri> result);

    /**
     * 进度回调
     *
     * @param progress
     */
    void onProgressUpdate(int progress);
}
