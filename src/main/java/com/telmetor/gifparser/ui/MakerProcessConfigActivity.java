/*
 * Collects the settings for building a GIF from the image paths in the "gif" extra (a name, a
 * frame delay and an optional width and height), then starts GifMakerService with them. The delay
 * field is shared: the seek bar sets it as progress times 4, the custom-delay dialog can overwrite
 * it, and onEnsureClicked reads it. Once the service is started, the result is set to 3; a back
 * press sets 2 instead. The base context is wrapped with the language saved in preferences, so
 * this screen's resources follow that choice.
 */
package com.telmetor.gifparser.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.service.GifMakerService;

import telmetor.common.util.locale.LocaleUtils;
import telmetor.common.util.prefs.PreferenceUtils;
import telmetor.ui.wrapper.ConfigActivity;

import java.util.ArrayList;

/**
 * 制作GIF的配置
 */

public class MakerProcessConfigActivity extends ConfigActivity {
    /**
     * Taken from the "gif" extra and passed to the service unchanged.
     */
    private ArrayList<String> gifPaths;
    private View customDelay;//自定义延时
    private EditText et_name, et_width, et_height;
    private SeekBar seekBar;
    private TextView tv_show;


    /**
     * Milliseconds per seek bar step: progress 10 gives 40 ms.
     */
    private static final int DEFAULT_DELAY = 4;
    /**
     * Frame delay in ms; whichever of the seek bar or the custom dialog wrote last wins.
     */
    private int delay;//延时

    /**
     * Reads the "language" preference, defaulting to an empty string; the cast assumes a String
     * was stored.
     */
    private String getCurrentLanguageCode(Context context) {
        return (String) PreferenceUtils.get(context, "language", "");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applied here so every resource this activity resolves uses the chosen language.
        super.attachBaseContext(LocaleUtils.wrap(newBase, getCurrentLanguageCode(newBase)));
    }

    @Override
    protected void startFlow() {
        initView();
    }

    @Override
    protected boolean checkIntent() {
        boolean startFlow = false;
        Intent intent = getIntent();
        if (intent != null) {
            gifPaths = intent.getStringArrayListExtra("gif");
            // Requires at least two paths; with fewer the flow does not start.
            if (gifPaths != null && gifPaths.size() > 1) {
                startFlow = true;
            }
        }
        return startFlow;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_maker_process_config;
    }

    @Override
    protected void onEnsureClicked(View view) {
        // Catches delay 0, which happens when the seek bar is dragged to 0.
        if (delay < 1) {
            showSnackBar(getResources().getString(R.string.warning_num_zero_limit));
        } else {
            int width = 0;
            int height = 0;
            String strW = et_width.getText().toString().trim();
            String strH = et_height.getText().toString().trim();
            // Size is parsed only when both fields are filled; if either is empty, both stay 0 and
            // no size extras are sent.
            if (!TextUtils.isEmpty(strW) && !TextUtils.isEmpty(strH)) {
                try {
                    // Non-numeric or out-of-range input such as "99999999999" throws, and the
                    // method returns without starting the service.
                    width = Integer.valueOf(strW);
                    height = Integer.valueOf(strH);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showSnackBar(getResources().getString(R.string.warning_num_zero_limit));
                    return;
                }
            }
            String name = et_name.getText().toString().trim();
            Intent service = new Intent(MakerProcessConfigActivity.this, GifMakerService.class);
            service.putStringArrayListExtra("gif", gifPaths);
            service.putExtra("name", name);
            service.putExtra("delay", delay);
            // Zero or negative sizes, e.g. width 0 with height 100, are dropped, so the service
            // gets no size at all.
            if (width > 0 && height > 0) {
                service.putExtra("width", width);
                service.putExtra("height", height);
            }
            startService(service);
            // Result 3 makes MakerProcessActivity show its success toast and close.
            back(true);
        }
    }

    private void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        tv_show = (TextView) findViewById(R.id.tv_show);
        et_width = (EditText) findViewById(R.id.et_width);
        et_height = (EditText) findViewById(R.id.et_height);
        customDelay = findViewById(R.id.iv_time);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 10 gives a delay of 40 ms.
                delay = progress * DEFAULT_DELAY;
                tv_show.setText(getResources().getString(R.string.current) + ": " + delay + " ms");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        customDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDelayDialog();
            }
        });

        // Moves the bar to progress 20; when that differs from the current progress, the listener
        // fires and sets a starting delay of 80 ms and its label.
        seekBar.setProgress(5 * DEFAULT_DELAY);
    }


    private void showCustomDelayDialog() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View customTextDialog = mInflater.inflate(R.layout.layout_dialog_edittext, null);
        final EditText input = (EditText) customTextDialog.findViewById(R.id.et_text);
        input.setHint(getResources().getString(R.string.hint_uint_ms));
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder builder = new AlertDialog.Builder(MakerProcessConfigActivity.this);
        builder.setTitle(getResources().getString(R.string.title_custom_frame_delay)).setView(customTextDialog)
                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int arg1) {
                        String strInput = input.getText().toString().trim();
                        // -1 is the fallback: if parsing fails (empty input, say), temp stays -1
                        // and the check below shows the zero-limit warning after the format error.
                        int temp = -1;
                        try {
                            temp = Integer.valueOf(strInput);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            showSnackBar(getResources().getString(R.string.error_input_format));
                        }
                        if (temp < 1) {
                            showSnackBar(getResources().getString(R.string.warning_num_zero_limit));
                        } else {
                            // Replaces the seek bar's value; moving the bar afterwards overwrites
                            // it again.
                            delay = temp;
                            tv_show.setText(getResources().getString(R.string.current) + ": " + delay + " ms");
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), null).show();
    }



    /**
     * Sets the result (3 when the task was handed to the service, 2 otherwise) and finishes.
     */
    public void back(boolean isOK) {
        // The result reaches the caller's onActivityResult under request code 1 once this activity
        // finishes.
        setResult(isOK ? 3 : 2);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A back press reports 2, so the calling screen stays open.
        back(false);
    }

}
