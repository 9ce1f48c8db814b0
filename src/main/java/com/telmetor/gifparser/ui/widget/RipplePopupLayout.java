/*
 * Wraps a PopupWindow that shows an inflated layout with a close button, a confirm button and a
 * container holding a view supplied by the caller. The popup is built once in the constructor and
 * shown at the bottom of a parent view. Each button dismisses the popup first and then notifies
 * the optional listener, so the listener can be set at any time before a tap.
 */
package com.telmetor.gifparser.ui.widget;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.telmetor.gifparser.R;

public class RipplePopupLayout {
    private Context context;
    private PopupWindow popupWindow;
    private OnRipplePopupListener listener;

    public RipplePopupLayout(Context context, View contentView) {
        this.context = context;
        initPopupWindow(contentView);
    }

    public void setPopupListener(OnRipplePopupListener listener) {
        this.listener = listener;
    }

    /**
     * The layout is inflated with a null root, so its root layout params are not applied; the
     * popup's size comes from the width and height set below.
     */
    private void initPopupWindow(View contentView) {
        popupWindow = new PopupWindow(context);
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_ripple_popup, null);
        FrameLayout container = (FrameLayout) popupView.findViewById(R.id.container);
        ImageView iv_close = (ImageView) popupView.findViewById(R.id.iv_close);
        ImageView confirm = (ImageView) popupView.findViewById(R.id.confirm);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) popupWindow.dismiss();
                if (listener != null) listener.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) popupWindow.dismiss();
                if (listener != null) listener.confirm();
            }
        });
        // A null content view is only logged, and the popup still shows with an empty container.
        if (contentView == null) {
            Log.e("RipplePopupLayout", "contentView is empty");
        } else {
            container.addView(contentView);
        }
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is neither focusable nor outside-touchable, so taps outside it do not close
        // it. The shown code dismisses it only from the two buttons.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(null);
    }

    /**
     * With zero offsets it spans the full width at the bottom centre of the window that holds
     * parent.
     */
    public void show(View parent) {
        if (popupWindow != null)
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Both callbacks run after the popup is dismissed: cancel for the close button and confirm for
     * the confirm button.
     */
    public interface OnRipplePopupListener {
        void cancel();

        void confirm();
    }
}
