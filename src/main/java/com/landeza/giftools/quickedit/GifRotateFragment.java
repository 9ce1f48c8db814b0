/*
 * Shows the quick rotate tool: a button that adds 90 degrees and a label that shows the angle.
 * rotationDegrees is the shared state; the click listener receives this fragment, and
 * onViewCreated sets the label once from the current value.
 */
package com.landeza.giftools.quickedit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.landeza.giftools.R;

import java.util.Locale;

public class GifRotateFragment extends QuickFragment {

    private TextView rotateLabel;

    /**
     * Package-private; starting from 0, rotateBy90 steps it through 0, 90, 180, 270 and back to 0.
     */
    int rotationDegrees = 0;

    final void rotateBy90() {
        rotationDegrees += 90;
        // Wraps past a full turn: 270 plus 90 gives 360, which becomes 0.
        if (rotationDegrees >= 360) {
            rotationDegrees = rotationDegrees % 360;
        }
    }

    final void updateRotateLabel() {
        // Zero shows the original string instead of a number; 90 shows the rotate text, a colon,
        // 90 and a degree sign.
        if (rotationDegrees == 0) {
            rotateLabel.setText(String
                    .format(Locale.getDefault(), "%s: %s", getString(R.string.rotate),
                            getString(R.string.original)));
        } else {
            rotateLabel.setText(String
                    .format(Locale.getDefault(), "%s: %d\u00B0", getString(R.string.rotate),
                            rotationDegrees));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.tool_quick_rotate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rotateLabel = view.findViewById(R.id.tv_rotate);
        Button button = view.findViewById(R.id.rotate);
        button.setOnClickListener(new RotateClickListener(this));
        updateRotateLabel();
    }

}
