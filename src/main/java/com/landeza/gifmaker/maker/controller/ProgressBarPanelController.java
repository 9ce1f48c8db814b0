/*
 * Connects the switch, color slider and spinner in the progress-bar panel to the activity.
 * bindViews runs through initPanel in the base class. It looks up the views and attaches
 * listeners. Every listener ends in notifyChange, which reads all three controls afresh and passes
 * their current values to activity.onProgressBarChange. The activity therefore always receives the
 * full state, never just the field that changed.
 */
package com.landeza.gifmaker.maker.controller;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.view.ColorSliderView;

public class ProgressBarPanelController extends SlidingPanelController {

    private View progressLayout;
    private Spinner spinner;
    private String[] spinnerItems;
    private Switch progressSwitch;
    private ColorSliderView colorSlider;

    public ProgressBarPanelController(MakeGifActivity activity) {
        super(activity);
    }


    private int getSpinnerPosition() {
        return spinner.getSelectedItemPosition();
    }

    /**
     * Returns 0 while no slider is bound.
     */
    private int getSelectedColor() {
        if (colorSlider != null) {
            return colorSlider.getSelectedColor();
        }
        return 0;
    }

    /**
     * Requires bindViews to have run, since the switch and spinner are dereferenced without null
     * checks.
     */
    private void notifyChange() {
        activity.onProgressBarChange(progressSwitch.isChecked(), getSpinnerPosition(), getSelectedColor());
    }

    @Override
    protected int getCloseButtonId() {
        return R.id.progressbar_close;
    }

    @NonNull
    @Override
    protected View getPanelView() {
        return progressLayout;
    }

    @Override
    protected void bindViews() {
        // All three controls are looked up inside this layout. The same layout becomes the panel
        // view that the base class slides in and out.
        final View layout = activity.findViewById(R.id.layout_progressbar);
        this.progressLayout = layout;
        progressSwitch = layout.findViewById(R.id.progress_switch);
        colorSlider = layout.findViewById(R.id.color_slider);
        spinner = layout.findViewById(R.id.spinner);
        Resources res = getResources();
        // Labels come from resources, bottom first, then top.
        spinnerItems = new String[]{res.getString(R.string.bottom), res.getString(R.string.top)};

        progressSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off disables the position and color inputs but still reports
                // the change, with enabled set to false.
                colorSlider.setEnabled(isChecked);
                spinner.setEnabled(isChecked);
                notifyChange();
            }
        });

        colorSlider.setOnColorSelectedListener(new ColorSliderView.ColorSelectedListener() {
            @Override
            public void onColorSelected(int oldValue, int newValue) {
                notifyChange();
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                notifyChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
