/*
 * Shows a cancelable rating dialog with a confirm button that opens the app store and an
 * underlined feedback link that opens the feedback page. Each one closes the dialog before
 * navigating.
 */
package com.telmetor.gifparser.component;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.util.AppStoreOpener;
import com.telmetor.gifparser.util.ExternalLinkUtils;

public class RateDialog {
    private final Activity activity;

    public RateDialog(Activity activity) {
        this.activity = activity;
    }

    public void showRateDialog() {
        // Nothing is shown without an activity or while it is finishing.
        if (activity == null || activity.isFinishing()) return;
        Activity context = activity;
        LayoutInflater factory = LayoutInflater.from(context);
        View contentView = factory.inflate(R.layout.dialog_rate2, null);
        Button confirmBtn = contentView.findViewById(R.id.confirm);
        final TextView feedback = contentView.findViewById(R.id.feedback);
        // OR-ing the flag adds an underline and keeps the text's existing paint flags.
        feedback.setPaintFlags(feedback.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context).setView(contentView).setCancelable(true);
        // The dialog is created before the listeners are attached so both handlers can close it.
        final AlertDialog dialog = dialogBuilder.create();

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppStoreOpener.openAppStore(activity);
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 反馈页面
                dialog.dismiss();
                ExternalLinkUtils.openFeedback(activity);
            }
        });

        dialog.show();
    }
}
