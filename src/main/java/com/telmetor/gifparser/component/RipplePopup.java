package com.telmetor.gifparser.component;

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

/**
 * Wraps a caller-supplied view in a full-width popup frame with close and confirm icons, shown at
 * the bottom center of the anchor's window. Either icon closes the popup and then tells the
 * listener: cancel for close, onConfirm for confirm. The listener is read at tap time, so it can
 * be set at any point before a tap.
 */
public class RipplePopup {

    private Context context;
    private PopupWindow popupWindow;

    public RipplePopup(Context context, View contentView) {
        this.context = context;
        initView(contentView);
    }

    private void initView(View contentView) {
        popupWindow = new PopupWindow(context);
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_ripple_popup, null);
        FrameLayout container = popupView.findViewById(R.id.container);
        ImageView ivClose = popupView.findViewById(R.id.iv_close);
        ImageView confirm = popupView.findViewById(R.id.confirm);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // A null content view is only logged; the popup is still built with an empty container.
        if (contentView == null) {
            Log.e("RipplePopupLayout", "contentView is empty");
        } else {
            container.addView(contentView);
        }
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A full-width popup that wraps to its content's height.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable: taps outside don't close it, so it stays until
        // one of its icons is tapped.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
        // Removes the window's own background so only the inflated layout's background shows.
        popupWindow.setBackgroundDrawable(null);
    }

    /**
     * Optional; when null, the icons only close the popup.
     */
    private RipplePopupListener listener;

    public void setListener(RipplePopupListener listener) {
        this.listener = listener;
    }

    public void showPopup(View anchor) {
        if (popupWindow != null) {
            // The anchor supplies only the window; placement is bottom center with zero offsets,
            // whatever the anchor's own position.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public interface RipplePopupListener {
        void onConfirm();

        void cancel();
    }
}
