/*
 * Base screen for long-running gif jobs. onCreate first lets the subclass read its intent through
 * handleIntent and closes at once if that returns false. Otherwise it sets the toolbar title from
 * setTitle, binds the progress views and calls startFlow. Subclasses start work through helpers
 * that build a task with this activity as its ProcessingCallback and execute it. Progress reports
 * come back through onProgressUpdate and are drawn on the UI thread. Back and the toolbar arrow
 * both open a confirmation dialog instead of leaving directly.
 */
package com.landeza.giftools;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.landeza.giftools.model.ParamsGifToVideo;
import com.landeza.giftools.proc.CropGifTask;
import com.landeza.giftools.proc.GifFromListTask;
import com.landeza.giftools.proc.GifToVideoTask;
import com.landeza.giftools.proc.ProcessingCallback;
import com.landeza.giftools.proc.QuickEditTask;
import com.landeza.giftools.proc.ToGifTask;

import java.util.ArrayList;

public abstract class AbsProcessingActivity extends BaseToolsActivity implements ProcessingCallback {
    protected static final String TAG = "ProcessingTag";
    protected TextView tvProgress;
    protected ProgressBar progressBar;

    protected FrameLayout adContainer;

    /**
     * Asks before leaving. Only the positive button finishes the activity; the negative one just
     * dismisses the dialog.
     */
    private void cancel() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit_before_saving)
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * True when called on the main looper's thread, the only thread allowed to touch the progress
     * views.
     */
    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Called first in onCreate, before any view lookup; returning false closes the screen without
     * starting work.
     */
    protected abstract boolean handleIntent();

    protected abstract void startFlow();

    protected abstract String setTitle();

    /**
     * Reads the list from "uri_array" and the output name and size from extras; a missing width or
     * height arrives as 0 and is passed on unchanged.
     */
    protected void connectGifs(Intent intent) {

        ArrayList<Uri> inputList = intent.getParcelableArrayListExtra("uri_array");
        String outFileName = intent.getStringExtra("filename");
        int width = intent.getIntExtra("width", 0);
        int height = intent.getIntExtra("height", 0);

        new GifFromListTask(this, inputList, width, height, outFileName)
                .execute();
    }

    protected void gifReverse(Uri inputUri) {
        new ToGifTask(this)
                .execute(inputUri);
    }

    protected void gifCrop(Uri inputUri, RectF cropParams) {
        new CropGifTask(this, cropParams)
                .execute(inputUri);
    }

    /**
     * Missing extras fall back to speed 1, scale 1 and 0 for rotation, start and end frame; the
     * uri and crop come back null if absent.
     */
    protected void quickEditGif(Intent intent) {
        Uri inputUri = intent.getParcelableExtra("uri");
        float speed = intent.getFloatExtra("speed", 1f);
        float scale = intent.getFloatExtra("scale", 1f);
        int rotate = intent.getIntExtra("rotate", 0);
        int start = intent.getIntExtra("start", 0);
        int end = intent.getIntExtra("end", 0);
        String filename = intent.getStringExtra("filename");
        RectF cropParams = intent.getParcelableExtra("crop");

        new QuickEditTask(this, speed, scale, rotate, start, end, cropParams, filename)
                .execute(inputUri);
    }

    /**
     * Unlike the other helpers, this one attaches an error callback before execute, so failures
     * can reach the caller.
     */
    protected void gifToVideo(ParamsGifToVideo params, GifToVideoTask.ErrorCallback callback) {
        GifToVideoTask task = new GifToVideoTask(this);
        task.setErrorCallback(callback);
        task.execute(params);
    }

    /**
     * Updates that arrive after finish() has been called are dropped.
     */
    @Override
    public void onProgressUpdate(int currentProgress) {
        if (!isFinishing()) {
            onProgressChanged(currentProgress);
        }
    }

    /**
     * Runs the view update directly on the main thread and otherwise posts the same update with
     * runOnUiThread; the label shows the number followed by a space.
     */
    public void onProgressChanged(final int progress) {
        if (isMainThread()) {
            tvProgress.setText(progress + " ");
            progressBar.setProgress(progress);
        } else {
            AbsProcessingActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvProgress.setText(progress + " ");
                    progressBar.setProgress(progress);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_activity_processing);

        if (!handleIntent()) {
            finish();
            return;
        }

        String title = setTitle();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitle(title);

        tvProgress = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.progressBar);

        // The views must be bound before this call, since a task started here can report progress
        // right away and onProgressChanged uses both fields.
        startFlow();
    }
}
