/*
 * Shows a bottom sheet with a three-column grid of GIF actions and routes the chosen one. If no
 * Uri has been set, a tap opens the media picker and passes it the action id. Once setUri has
 * supplied a Uri, a tap sends the action straight to ActionRouter for that Uri. The uri field is
 * read when the tap happens, so it can be set after the sheet is shown.
 */
package com.telmetor.gifparser.component;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ActionItem;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.PickMediaActivity;
import com.telmetor.gifparser.util.ActionClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class GifActionsDialog {

    private AppCompatActivity activity;
    private Uri uri;


    public GifActionsDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Labels fall back to an empty string when no activity is held; inside showActionsDialog the
     * activity has already been checked.
     */
    private String getStringOrEmpty(@StringRes int resId) {
        if (activity != null) {
            return activity.getString(resId);
        }
        return "";
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void showActionsDialog() {
        // Nothing is shown when there is no activity or it is finishing.
        if (activity == null || activity.isFinishing()) return;
        final AppCompatActivity context = activity;
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_gif_actions, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        List<ActionItem> actions = new ArrayList<>();
        // The first ActionItem argument is the id passed on to the picker or the router; list
        // order sets grid order, left to right in rows of three.
        actions.add(new ActionItem(0, R.drawable.v_content_cut_white, getStringOrEmpty(R.string.title_gif_splitter)));
        actions.add(new ActionItem(10, R.drawable.v_gif_to_video, getStringOrEmpty(R.string.gif_to_video)));
        actions.add(new ActionItem(11, R.drawable.v_text_format, getStringOrEmpty(R.string.gif_add_text)));
        actions.add(new ActionItem(13, R.drawable.ic_compress, getStringOrEmpty(R.string.gif_compress)));
        actions.add(new ActionItem(14, R.drawable.v_keyboard_backspace, getStringOrEmpty(R.string.gif_reverse)));
        actions.add(new ActionItem(2, R.drawable.v_play_circle, getStringOrEmpty(R.string.gif_player)));
        actions.add(new ActionItem(16, R.drawable.ic_crop, getStringOrEmpty(R.string.gif_crop)));
        ActionAdapter adapter = new ActionAdapter(actions, new ActionClickListener<ActionItem>() {
            @Override
            public void onRecyclerViewItemClick(View view, ActionItem data) {
                // The sheet closes before either branch runs.
                dialog.dismiss();
                // The uri is read at tap time, so the branch follows the latest setUri call.
                if (uri == null) {
                    //选择图片
                    PickMediaActivity.start(activity, 1, data.id);
                } else {
                    //进行操作
                    ActionRouter.dispatchAction(activity, data.id, uri);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        dialog.setContentView(contentView);
        dialog.show();
    }
}
