/*
 * Advances the rotation by a quarter turn on each button press, shows the current angle and passes
 * it to the host activity. The angle is kept in this fragment, and the activity receives the
 * absolute angle each time, not the step.
 */
package com.landeza.giftools.quickedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landeza.giftools.GifQuickEditActivity;
import com.landeza.giftools.R;

import java.util.Locale;

public class RotateFragment extends BaseQuickEditFragment {

    /**
     * Stays one of 0, 90, 180 or 270, because it starts at 0 and each step wraps.
     */
    private int rotation = 0;
    private TextView rotateText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_quick_rotate, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rotateText = view.findViewById(R.id.tv_rotate);
        Button rotateButton = view.findViewById(R.id.rotate);
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceRotation();
                updateRotationText();
                GifQuickEditActivity activity = getQuickEditActivity();
                if (activity != null) {
                    activity.rotate(rotation);
                }
            }
        });
        // Sets the label right after the view is built, so a rebuilt view in the same fragment
        // instance shows the angle the field still holds.
        updateRotationText();
    }

    private void advanceRotation() {
        rotation = rotation + 90;
        if(rotation >= 360){
            // For example, 270 plus 90 gives 360, which wraps to 0.
            rotation = rotation % 360;
        }
    }

    private void updateRotationText() {
        if(rotation == 0){
            // An angle of zero shows the localized "original" label instead of 0°.
            rotateText.setText(String.format(Locale.getDefault(),"%s: %s", getString(R.string.rotate), getString(R.string.original)));
        }else{
            rotateText.setText(String.format(Locale.getDefault(), "%s: %d°", getString(R.string.rotate), rotation));
        }
    }

}
