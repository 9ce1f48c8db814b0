/*
 * Shows a picture that is not a GIF, together with its file name, and 100 ms later a dialog saying
 * a GIF is required; the close button finishes the host activity, and the share button sends the
 * file. All views come from contentView inside startFlow.
 */
package com.telmetor.gifparser.ui.frag;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.base.BaseFragment;

import telmetor.github.helper.utils.IntentUtils;

import java.io.File;

public class GifPreviewErrorFragment extends BaseFragment {

    private ImageView mImageView;
    private ImageView mIvClose;
    private ImageView mIvShare;
    private TextView mTitleView;
    private String mPicPath;

    public static GifPreviewErrorFragment newInstance(String picPath) {
        GifPreviewErrorFragment fragment = new GifPreviewErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pic", picPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.frag_gif_player2_error;
    }

    @Override
    protected void startFlow() {
        mImageView = (ImageView) contentView.findViewById(R.id.image);
        mIvClose = (ImageView) contentView.findViewById(R.id.iv_close);
        mIvShare = (ImageView) contentView.findViewById(R.id.iv_share);
        mTitleView = (TextView) contentView.findViewById(R.id.tv_title);

        try {
            // A null path or missing arguments makes this block throw; the catch then shows the
            // address-missing toast instead of crashing.
            mPicPath = getArguments().getString("pic");

            File file = new File(mPicPath);
            // A path that does not exist leaves the title blank; decodeFile then returns null, so
            // the image stays empty.
            if (file.exists()) {
                mTitleView.setText(file.getName());
            } else {
                mTitleView.setText("");
            }
            mImageView.setImageBitmap(BitmapFactory.decodeFile(mPicPath));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), R.string.error_file_address_not_exist, Toast.LENGTH_LONG).show();
        }

        // delay to show the dialog
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog is built only while the activity exists and is not finishing, so the
                // 100 ms delay cannot open it on an activity that is going away.
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.title_picture_viewer)
                            .setMessage(R.string.tip_need_gif_format_image)
                            .setPositiveButton(R.string.okay, null)
                            .show();
                }
            }
        }, 100);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity != null) activity.finish();
            }
        });
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is skipped when the path is null or empty.
                if (!TextUtils.isEmpty(mPicPath))
                    IntentUtils.shareFile(getActivity(), "Share Picture", mPicPath);
            }
        });

    }
}
