/*
 * Collects GIF export settings (a name, a quality level from the checked radio button's position
 * and a scale from a seek bar) and reports them through GifConfigListener when confirm is pressed.
 * onCreate binds the views, checks the second quality option and sets the bar to 20. As the bar
 * moves, it shows the constructor's width and height scaled by the bar value and reveals a warning
 * when the larger side exceeds 720. Without a listener set through setListener, confirm only
 * closes the dialog.
 */
package com.landeza.gifmaker.maker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.maker.R;
import com.xw.repo.BubbleSeekBar;

public class GifConfigDialog extends Dialog {
    private RadioGroup radioGroup;
    private EditText nameInput;
    private TextView resolutionText;
    private BubbleSeekBar resolutionBar;
    private TextView warningText;

    private GifConfigListener listener;

    /**
     * Source size used only for the live preview text; the reported strength is a fraction, not a
     * size.
     */
    private final int width;
    private final int height;

    public GifConfigDialog(@NonNull Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the trimmed name, or an empty string if onCreate has not bound the input yet.
     */
    private String getName() {
        if (nameInput == null) return "";
        return nameInput.getText().toString().trim();
    }

    /**
     * Turns the checked button's id into its position among the group's children; a position
     * outside 0..2, for example when nothing is checked, leaves the default of 2 in submit.
     */
    private int getQualityIndex() {
        int id = radioGroup.getCheckedRadioButtonId();
        return radioGroup.indexOfChild(radioGroup.findViewById(id));
    }

    /**
     * Dismisses first, then maps positions 0, 1 and 2 to qualities 1, 2 and 3, using 2 for any
     * other position.
     */
    private void submit() {
        this.dismiss();
        if (listener != null) {
            int q = getQualityIndex();
            int quality = 2;
            if (q == 0) {
                quality = 1;
            } else if (q == 1) {
                quality = 2;
            } else if (q == 2) {
                quality = 3;
            }
            // Bar progress is on a 0-100 scale, so the starting value of 20 is reported as
            // strength 0.2.
            float strength = resolutionBar.getProgressFloat() / (float) 100;
            listener.onConfigured(getName(), quality, strength);
        }
    }

    public void setListener(GifConfigListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maker_dialog_gif_maker_config);

        radioGroup = findViewById(R.id.rg_quality);
        nameInput = findViewById(R.id.edit_name);
        resolutionText = findViewById(R.id.tv_resolution);
        resolutionBar = findViewById(R.id.sb_resolution);
        warningText = findViewById(R.id.warning);

        Button cancel = findViewById(R.id.cancel_button);
        Button confirm = findViewById(R.id.confirm_button);

        // 取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GifConfigDialog.this.dismiss();
            }
        });

        // 确定按钮
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Checks the second option so a quality is selected before the user touches the group;
        // this needs the group to have at least two children.
        radioGroup.getChildAt(1).performClick();

        resolutionBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The casts truncate: for a 1920x1080 source at 50, this gives 960x540 and the
                // warning shows; at 30, it gives 576x324 and the warning hides.
                int w = (int) (width * progressFloat / 100f);
                int h = (int) (height * progressFloat / 100f);
                resolutionText.setText(w + " x " + h + "  (" + progress + "%)");
                if (Math.max(w, h) > 720) {
                    warningText.setVisibility(View.VISIBLE);
                } else {
                    warningText.setVisibility(View.GONE);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        resolutionBar.setProgress(20);
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * quality is 1, 2 or 3 as mapped in submit; strength is the bar progress divided by 100.
     */
    public interface GifConfigListener {
        void onConfigured(
                String name, int quality, float strength
        );
    }
}
