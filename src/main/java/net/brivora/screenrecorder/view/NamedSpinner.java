/*
 * A horizontal row that pairs a text label with a dropdown Spinner, configured from XML
 * attributes. Every constructor funnels into the four-argument one, which builds both children,
 * reads the name, label appearance and optional entries from the styleable, and adds the label
 * before the spinner. Selections on the inner spinner are forwarded through notifyItemSelected to
 * the single listener set by setOnItemSelectedListener, which receives this wrapper and the
 * position rather than the inner AdapterView.
 */
package net.brivora.screenrecorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.telmetor.gifparser.R;

public class NamedSpinner extends LinearLayout {

    private OnItemSelectedListener listener;
    private TextView label;
    private Spinner spinner;

    public NamedSpinner(Context context) {
        this(context, null);
    }

    public NamedSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NamedSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NamedSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(HORIZONTAL);

        label = new TextView(context);
        spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        // onNothingSelected is ignored, so the listener only ever hears concrete positions.
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                notifyItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { /*no-op*/ }
        });

        // All reads from this TypedArray must happen before recycle at the end of the constructor.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NamedSpinner,
                defStyleAttr, defStyleRes);

        // index 2: entries
        final CharSequence[] entries = attributes.getTextArray(2);
        // Without XML entries the spinner has no adapter until setAdapter is called.
        if (entries != null) {// init entries in XML
            final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, entries);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }

        // index 1: label text appearance, index 0: name
        final int labelStyle =
                attributes.getResourceId(1,
                        android.R.style.TextAppearance_DeviceDefault_Medium);
        final CharSequence name = attributes.getText(0);

        label.setTextAppearance(context, labelStyle);
        setName(name);

        final LayoutParams params = generateDefaultLayoutParams();
        // The label's end margin is 16dp converted to pixels and rounded; at a density of 2.0 that
        // is 32px.
        params.setMarginEnd(Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics())
        ));

        // addViewInLayout with true skips a layout request while still constructing; index -1
        // appends, so the label ends up to the left of the spinner.
        addViewInLayout(label, -1, params, true);
        addViewInLayout(spinner, -1, generateDefaultLayoutParams(), true);

        attributes.recycle();
    }

    /**
     * With no listener set, selections are simply dropped.
     */
    private void notifyItemSelected(int position) {
        if (listener != null) {
            listener.onPositionSelected(this, position);
        }
    }

    public SpinnerAdapter getAdapter() {
        return spinner.getAdapter();
    }

    /**
     * Requires an adapter with a current selection; toString is applied to whatever object the
     * adapter holds, so items need not be strings.
     */
    public String getSelectedItem() throws ClassCastException {
        return spinner.getSelectedItem().toString();
    }

    public int getSelectedItemPosition() {
        return spinner.getSelectedItemPosition();
    }

    public void setAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    /**
     * A null name becomes an empty string, and the same text serves as both the visible label and
     * the spinner's prompt.
     */
    public void setName(CharSequence name) {
        if (name == null) name = "";
        label.setText(name);
        spinner.setPrompt(name);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // The selection changes without animation.
        spinner.setSelection(position, false);
    }

    public interface OnItemSelectedListener {
        void onPositionSelected(NamedSpinner spinner, int position);
    }
}
