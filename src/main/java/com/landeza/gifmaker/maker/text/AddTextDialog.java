/*
 * Shows a modal dialog where the user types sticker text and picks a frame range from 1 to
 * maxCount on a range seek bar, then reports the result through OnTextConfirmListener. showDialog
 * chooses the mode from its text argument: null or empty text means adding, which reports the new
 * text with the chosen range, while non-empty text means editing, which reports only the old and
 * new strings. startValue and endValue are instance fields that each showDialog call resets and
 * the slider callbacks update, so the confirm handler reads whatever range was last set on the
 * slider.
 */
package com.landeza.gifmaker.maker.text;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.widget.MaterialRangeSeekBar;

public class AddTextDialog {
    /**
     * Callback set through setListener; with no listener set, a valid confirm just closes the
     * dialog.
     */
    public interface OnTextConfirmListener {
        void onTextAdded(String text, int startFrame, int endFrame);

        void onTextEdited(String oldText, String newText);
    }

    private final Context context;
    private final Resources resources;
    /**
     * Upper bound of the slider and the default end frame; the lower bound is always 1.
     */
    private final int maxCount;
    private int startValue;
    private int endValue;
    private OnTextConfirmListener listener;

    public AddTextDialog(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        this.resources = context.getResources();
    }

    /**
     * Label shown under the slider, for example start 3 and end 12 give "3 -- 12".
     */
    private String formatRange(int start, int end) {
        return start + " -- " + end;
    }

    public void setListener(OnTextConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Empty text selects add mode, and the -1 bounds fail the check in showDialog, so the
        // range defaults to 1 through maxCount.
        showDialog("", -1, -1);
    }

    /**
     * Opens the dialog in add mode, as show() does.
     */
    public void showAddMode() {
        show();
    }

    public void showDialog(String text, int startFrame, int endFrame) {
        View v = LayoutInflater.from(context).inflate(R.layout.maker_dialog_gif_maker_add_text_sticker, null);

        EditText editText = v.findViewById(R.id.et_text);
        final TextView infoView = v.findViewById(R.id.info);
        MaterialRangeSeekBar seekBar = v.findViewById(R.id.mrsb);
        seekBar.setMax(maxCount);
        seekBar.setMin(1);

        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(text.length());
        }

        // Both bounds must exceed 1 to be kept: startFrame 5 and endFrame 20 open at 5 -- 20,
        // while any bound of 1 or less opens at 1 -- maxCount.
        if (startFrame > 1 && endFrame > 1) {
            startValue = startFrame;
            endValue = endFrame;
        } else {
            startValue = 1;
            endValue = maxCount;
        }
        seekBar.setStartingMinMax(startValue, endValue);
        infoView.setText(formatRange(startValue, endValue));

        // Each slider event updates only the bound that moved, then rebuilds the label from both
        // fields.
        seekBar.setRangeSliderListener(new MaterialRangeSeekBar.RangeSliderListener() {
            @Override
            public void onMaxChanged(int maxValue) {
                endValue = maxValue;
                infoView.setText(formatRange(startValue, endValue));
            }

            @Override
            public void onMinChanged(int minValue) {
                startValue = minValue;
                infoView.setText(formatRange(startValue, endValue));
            }
        });

        final DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Input is trimmed, so whitespace-only text counts as empty and only shows
                        // a toast while the dialog stays open.
                        String editString = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(editString)) {
                            Toast.makeText(context, "text can not be empty", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            // The mode comes from the text originally passed in, not from the
                            // edited value.
                            if (TextUtils.isEmpty(text)) {
                                if (listener != null) {
                                    listener.onTextAdded(editString, startValue, endValue);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onTextEdited(text, editString);
                                }
                            }
                        }
                    }
                };
        // The positive button gets no builder listener and the dialog is not cancelable, so back
        // presses and outside taps do not close it.
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(resources.getString(R.string.add_text))
                .setView(v)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The positive button is looked up only after show(), when the dialog's views have been
        // created.
        alertDialog.show();
        // Confirm dismisses only when the text is valid, so the user can correct it otherwise.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmListener.onClick(alertDialog, AlertDialog.BUTTON_POSITIVE);
            }
        });

    }
}
