// Stand-in for com.github.video.view.NumberView (the video range seek bar library that the app
// bundles as com.github.video.view; not served here). A value shown between a minus and a plus
// button; the buttons report to the OnNumberClickListener, and the owner sets the shown text.
package com.github.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberView extends LinearLayout {

    public interface OnNumberClickListener {
        void onMinusClicked();

        void onPlusClicked();
    }

    private final TextView numberText;
    private OnNumberClickListener listener;

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = createButton(context, "-");
        numberText = new TextView(context);
        numberText.setGravity(Gravity.CENTER);
        TextView plus = createButton(context, "+");
        addView(minus);
        addView(numberText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(plus);
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMinusClicked();
                }
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlusClicked();
                }
            }
        });
    }

    private static TextView createButton(Context context, String label) {
        TextView button = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setText(label);
        button.setTextSize(18);
        return button;
    }

    public void setText(CharSequence text) {
        numberText.setText(text);
    }

    public void setOnNumberClickListener(OnNumberClickListener listener) {
        this.listener = listener;
    }
}
