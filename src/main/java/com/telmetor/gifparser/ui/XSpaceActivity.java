/*
 * Lab screen with a white-titled toolbar and two buttons: one shows a ProgressDialog, the other
 * starts TestUIActivity. Private helpers build a video time picker whose listener toasts the
 * picked hour, minute, second and millisecond, create a Video2GifDialog, and encode the files of
 * the app's "test" folder into an MP4 on a background thread.
 */
package com.telmetor.gifparser.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.config.AppDirectories;
import com.telmetor.gifparser.ui.base.BaseToolbarActivity;
import com.telmetor.gifparser.ui.base.ToolbarWrapperActivity;
import com.telmetor.gifparser.listener.TimePickerListener;
import com.telmetor.gifparser.ui.widget.ProgressDialog;
import com.telmetor.gifparser.ui.widget.Video2GifDialog;
import com.telmetor.gifparser.ui.widget.VideoTimePickerDialog;
import com.telmetor.gifparser.video.encoder.ImagesToVideoEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class XSpaceActivity extends BaseToolbarActivity {
    @Override
    protected int setLayoutRes() {
        return R.layout.activity_x_space;
    }

    @Override
    protected void startFlow() {
        super.startFlow();
        initToolbar();
        findViewById(R.id.bt_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds and shows a new ProgressDialog instance.
                new ProgressDialog(XSpaceActivity.this).show();
            }
        });

        findViewById(R.id.bt_action2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(XSpaceActivity.this, TestUIActivity.class));
            }
        });
    }

    private void initToolbar() {
        // Starting from the default config and changing only the title and its color keeps every
        // other default toolbar style.
        ToolbarWrapperActivity.ToolbarConfig toolbarStyle = getDefaultToolbarConfig();
        toolbarStyle.setTitle("实验室");
        toolbarStyle.setTitleColor(Color.WHITE);
        setToolbarStyles(toolbarStyle);
    }

    private void showNumberPickerDialog() {
        VideoTimePickerDialog pickerDialog = new VideoTimePickerDialog(this, 3994300L, 7465600L, false);
        pickerDialog.setTimePickerListener(new TimePickerListener() {
            @Override
            public void onTimePicked(int hour, int minute, int second, int millisecond) {
                Toast.makeText(XSpaceActivity.this, "hour: " + hour + " minute: " + minute + " second: " + second + " secondFloat: " + millisecond, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showVideo2GifParamsDialog() {
        new Video2GifDialog(this);
    }

    private void test() {
        // Encoding runs on its own thread, off the UI thread; any Throwable from encode is only
        // printed, so a failure shows nothing on screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File f = new File(AppDirectories.getBaseFolder() + "test");
                File[] files = f.listFiles();
                ArrayList<File> list = new ArrayList<>(Arrays.asList(files));
                // The output MP4 goes into the same folder as the input images, named with the
                // current millisecond time, so each run writes a new file rather than overwriting
                // the last one.
                ImagesToVideoEncoder encoder = new ImagesToVideoEncoder(list,
                        new File(f + File.separator + "aaa" + System.currentTimeMillis() + ".mp4"));
                try {
                    encoder.encode(530, 530, 15);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
