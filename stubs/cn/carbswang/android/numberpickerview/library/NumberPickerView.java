// Stand-in for cn.carbswang.android.numberpickerview.library.NumberPickerView (NumberPickerView
// 1.2.0 by Carbs0126; not served). A picker over a list of displayed values: it keeps the values,
// the min and max index and the picked index, and tells the listener when the picked index
// changes (as a scroll of the real view does). It draws the picked value.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberPickerView extends View {
    public interface OnValueChangeListenerRelativeToRaw {
        void onValueChangeRelativeToRaw(NumberPickerView picker, int oldPickedIndex, int newPickedIndex,
                                        String[] displayedValues);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] displayedValues = new String[0];
    private int minValue;
    private int maxValue;
    private int value;
    private OnValueChangeListenerRelativeToRaw listener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        invalidate();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getValue() {
        return value;
    }

    /** Picks the index, clamped to min..max; a change is reported to the listener. */
    public void setValue(int newValue) {
        newValue = Math.max(minValue, Math.min(maxValue, newValue));
        int old = value;
        value = newValue;
        invalidate();
        if (old != newValue && listener != null) {
            listener.onValueChangeRelativeToRaw(this, old - minValue, newValue - minValue, displayedValues);
        }
    }

    /** New values, range 0..length-1, with the picked index kept where it still fits. */
    public void refreshByNewDisplayedValues(String[] values) {
        displayedValues = values;
        minValue = 0;
        maxValue = values.length - 1;
        value = Math.max(0, Math.min(maxValue, value));
        invalidate();
    }

    public void setOnValueChangedListenerRelativeToRaw(OnValueChangeListenerRelativeToRaw listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (value >= 0 && value < displayedValues.length) {
            String text = displayedValues[value];
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, getHeight() / 2f, paint);
        }
    }
}
