/*
 * Plays a GIF file whose path arrives in the fragment arguments, wrapping a GIFPlayerViewPl with
 * play/pause, frame stepping, speed, save, info, share and close controls. onViewCreated reads the
 * path, binds every view and click target in initView, then loads the file and applies the default
 * speed in startShowGIF. Every later tap goes through the single onClick dispatcher, which
 * compares the clicked view with the stored fields. Playback follows the lifecycle: onResume
 * starts it once the view has run its queued work, and onPause and onDestroy stop it. Saving a
 * frame goes through a preview dialog that writes the current frame as a PNG into the configured
 * save folder.
 */
package com.telmetor.gifparser.ui.frag;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.app.AppSettings;
import com.telmetor.gifparser.ui.dialog.MaterialDialogFragment;
import com.telmetor.gifparser.ui.widget.GIFPlayerViewPl;

import telmetor.github.helper.display.DisplayUtils;
import telmetor.github.helper.utils.FormatUtils;
import telmetor.github.helper.utils.ImageUtils;
import telmetor.github.helper.utils.IntentUtils;

import java.io.File;
import java.util.Locale;

public class GIFPlayerFragment extends Fragment implements View.OnClickListener {
    /**
     * Seek bar progress that updateGifSpeed receives at start; 19 maps to (19 + 1) * 0.05 = 1.00,
     * normal speed.
     */
    private static final int DEFAULT_SPEED = 19;
    private ImageView mIvPlay;
    private ImageView mIvPre;
    private ImageView mIvNext;
    private ImageView mIvOrientation;
    private ImageView mIvSave;
    private ImageView mIvInfo;
    private ImageView mIvShare;
    private ImageView mIvClose;
    private SeekBar mSbSpeed;
    private TextView mTvSpeed;
    private GIFPlayerViewPl mPlayView;
    /**
     * Starts empty, so the share and info checks with TextUtils.isEmpty do nothing until
     * onViewCreated fills it from the arguments.
     */
    private String mGIFPath = "";
    private View mTouchView;
    private View mTitleLayout;
    private TextView mTvTitle;
    private View mGifControlView;

    public GIFPlayerFragment() {
    }

    /**
     * Stores the path under the "gif" key that onViewCreated reads back; the fragment must be
     * built through this factory, because onViewCreated dereferences getArguments() with no null
     * check.
     */
    public static GIFPlayerFragment newInstance(String gifPath) {
        GIFPlayerFragment fragment = new GIFPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gif", gifPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_gif_player2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before startShowGIF, because startShowGIF uses mPlayView and mTvTitle,
        // which stay null until they are bound.
        mGIFPath = getArguments().getString("gif");
        initView(view);
        startShowGIF();
    }

    private void startShowGIF() {
        // Any exception while loading, including one from setData, is reported with a toast and
        // ends the host activity, so the player is never left open without data.
        try {
            mPlayView.setData(mGIFPath);
            // Sets both the view's speed and the speed label to the 1.00 x default.
            updateGifSpeed(DEFAULT_SPEED);
            mTvTitle.setText(new File(mGIFPath).getName());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), R.string.error_unknown_error, Toast.LENGTH_SHORT).show();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void initView(View view) {
        mPlayView = view.findViewById(R.id.playView);
        mIvPlay = view.findViewById(R.id.iv_play);
        mIvPre = view.findViewById(R.id.iv_pre);
        mIvNext = view.findViewById(R.id.iv_next);
        mIvOrientation = view.findViewById(R.id.iv_orientation);
        mIvSave = view.findViewById(R.id.iv_save);
        mIvInfo = view.findViewById(R.id.iv_info);
        mIvShare = view.findViewById(R.id.iv_share);
        mIvClose = view.findViewById(R.id.iv_close);
        mSbSpeed = view.findViewById(R.id.sb_speed);
        mTvSpeed = view.findViewById(R.id.tv_speed);

        mTouchView = view.findViewById(R.id.touch);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTitleLayout = view.findViewById(R.id.title_layout);
        mGifControlView = view.findViewById(R.id.gif_control);

        // The play view, every button and the touch overlay share this fragment as their listener,
        // so onClick must tell them apart by identity.
        mPlayView.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvPre.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        mIvOrientation.setOnClickListener(this);
        mIvSave.setOnClickListener(this);
        mIvInfo.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTouchView.setOnClickListener(this);

        mSbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every progress change, whether from the user or from code, so the
                // playback speed and its label follow the bar.
                updateGifSpeed(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The icon shows the action the next tap will perform: stopping shows the play icon, and
        // starting shows the pause icon.
        if (v == mIvPlay) {
            if (mPlayView.isPlaying()) {
                mPlayView.stop();
                showPlayUI();
            } else {
                mPlayView.start();
                showPauseUI();
            }
        } else if (v == mIvPre) {
            mPlayView.previous();
            showPlayUI();
        } else if (v == mIvNext) {
            mPlayView.next();
            showPlayUI();
        } else if (v == mIvOrientation) {
            // the orientation button does nothing
        } else if (v == mIvSave) {
            // Playback is stopped and the icon reset to play before the current frame and index
            // are read for the preview dialog.
            if (mPlayView.isPlaying()) {
                mPlayView.stop();
                showPlayUI();
            }
            showPreviewDialog();
        } else if (v == mIvInfo) {
            showGIFInfoDialog();
        } else if (v == mIvClose) {
            // Closing goes through the activity's back handling rather than finish(), so any back
            // behaviour the host defines still runs.
            getActivity().onBackPressed();
        } else if (v == mIvShare) {
            if (!TextUtils.isEmpty(mGIFPath)) {
                IntentUtils.shareFile(getActivity(), "Share Gif Picture", mGIFPath);
            }
        } else if (v == mTouchView) {
            // If either bar is visible, both are hidden; both are shown again only when both are
            // hidden, so after any tap the two bars are in the same state. INVISIBLE keeps their
            // space in the layout.
            if (mTitleLayout.getVisibility() == View.VISIBLE || mGifControlView.getVisibility() == View.VISIBLE) {
                mTitleLayout.setVisibility(View.INVISIBLE);
                mGifControlView.setVisibility(View.INVISIBLE);
            } else {
                mTitleLayout.setVisibility(View.VISIBLE);
                mGifControlView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a vertical list of label/value rows from the file and the player's metadata and shows
     * it in a MaterialDialogFragment with a single OK button; nothing happens while the path is
     * empty.
     */
    private void showGIFInfoDialog() {
        if (!TextUtils.isEmpty(mGIFPath)) {
            MaterialDialogFragment dialogFragment = new MaterialDialogFragment();
            File file = new File(mGIFPath);
            String name = file.getName();
            String path = file.getAbsolutePath();
            String size = FormatUtils.formatFileSize(file.length());

            int frameCount = mPlayView.getFrameCount();
            // Average delay per frame from the total duration, using integer division: a 2000 ms
            // GIF with 30 frames reports 66 ms, with the fraction dropped.
            int frameDelay = mPlayView.getDuration() / frameCount;
            int width = mPlayView.getFrameWidth();
            int height = mPlayView.getFrameHeight();

            dialogFragment.setTitle(name);
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);

            layout.addView(createInfoTextView(getString(R.string.path) + ": ", path));
            layout.addView(createInfoTextView(getString(R.string.size) + ": ", size));
            layout.addView(createInfoTextView(getString(R.string.frame_count) + ": ", String.valueOf(frameCount)));
            layout.addView(createInfoTextView(getString(R.string.frame_delay) + ": ", frameDelay + "ms"));
            layout.addView(createInfoTextView(getString(R.string.dimension) + ": ", width + "x" + height + "px"));

            dialogFragment.setCustomBodyView(layout);
            dialogFragment.setNavigate(getString(R.string.ok), null);
            // Shown through the child fragment manager, so the dialog is tied to this fragment
            // rather than to the activity.
            dialogFragment.show(getChildFragmentManager(), "info");
        }
    }

    /**
     * Builds one horizontal row: a 14sp label in the content colour followed by a 15sp value in
     * the title colour, with 4dp side padding and a 28dp minimum height, both converted to pixels
     * for the current screen.
     */
    private LinearLayout createInfoTextView(String tag, String value) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DisplayUtils.dpToPx(getContext(), 4.0f);
        linearLayout.setPadding(padding, 0, padding, 0);
        linearLayout.setMinimumHeight(DisplayUtils.dpToPx(getContext(), 28.0f));

        TextView tagView = new TextView(getContext());
        tagView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tagView.setTextSize(14);
        tagView.setTextColor(ContextCompat.getColor(getContext(), R.color.textContentDark));
        tagView.setText(tag);

        TextView valueView = new TextView(getContext());
        valueView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        valueView.setTextSize(15);
        valueView.setText(value);
        valueView.setTextColor(ContextCompat.getColor(getContext(), R.color.textTitleDark));
        valueView.setPadding(padding, 0, 0, 0);

        linearLayout.addView(tagView);
        linearLayout.addView(valueView);
        return linearLayout;
    }


    /**
     * Maps seek bar progress to a playback multiplier in steps of 0.05, offset by one so that
     * progress 0 still gives 0.05 instead of zero; progress 19 gives 1.00 and the label reads
     * "1.00 x".
     */
    private void updateGifSpeed(int progress) {
        float speedPercent = (progress + 1) * 0.05f;
        mPlayView.setSpeed(speedPercent);
        // Formatted with the default locale, so the decimal separator follows the device language,
        // for example "1,00 x" in German.
        String value = String.format(Locale.getDefault(), "%.2f", speedPercent);
        mTvSpeed.setText(value + " x");
    }

    private void toggleOrientation() {
        mPlayView.toggleOrientation();
        if (mPlayView.getCurrentOrientation() == GIFPlayerViewPl.PLAYING) {
            mIvOrientation.setImageResource(R.drawable.v_arrow_forward_white);
        } else {
            mIvOrientation.setImageResource(R.drawable.v_arrow_back_white);
        }
    }

    private void showPauseUI() {
        mIvPlay.setImageResource(R.drawable.v_pause);
    }

    private void showPlayUI() {
        mIvPlay.setImageResource(R.drawable.v_play);
    }

    /**
     * Shows the current frame in a transparent, cancelable dialog sized to the screen, with
     * buttons to save it as a PNG or to dismiss the dialog.
     */
    private void showPreviewDialog() {
        if (mPlayView == null) {
            return;
        }
        final Bitmap currentFrame = mPlayView.getCurrentFrame();
        final int currentIndex = mPlayView.getCurrentIndex();
        // Only a non-null frame with an index above zero is previewed; otherwise a toast is shown
        // and no dialog opens.
        if (currentFrame == null || currentIndex <= 0) {
            Toast.makeText(getActivity(), "Not frame to show", Toast.LENGTH_SHORT).show();
            return;
        }
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_picture_preview, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog).setCancelable(true).setView(dialogView).create();

        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        ImageView ivPreview = dialogView.findViewById(R.id.iv_preview);
        ImageView ivSave = dialogView.findViewById(R.id.iv_save);
        ImageView ivShare = dialogView.findViewById(R.id.iv_share);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);

        Window window = dialog.getWindow();
        if (window != null) {
            Pair<Integer, Integer> screenSize = DisplayUtils.getScreenSize(getContext());
            // The dialog and the image take 90% of the screen width, and the image height keeps
            // the frame's aspect ratio at that width.
            int newWidth = (int) (0.9f * screenSize.first);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = newWidth;

            int width = currentFrame.getWidth();
            int height = currentFrame.getHeight();
            // Equivalent to height * newWidth / width: on a 1080x1920 screen newWidth is 972, so a
            // 400x300 frame gets 300 / (400 / 972) = 729 px.
            float aspect = height * 1.0f / (width * 1.0f / (newWidth * 1.0f));
            int newHeight = (int) aspect;
            int maxHeight = (int) (0.95f * screenSize.second);
            // Tall frames are clamped to 95% of the screen height (1824 px on a 1920 px screen);
            // only the height is clamped, and the width stays at newWidth.
            if (newHeight > maxHeight) {
                newHeight = maxHeight;
            }
            window.setAttributes(attributes);

            ViewGroup.LayoutParams layoutParams = ivPreview.getLayoutParams();
            layoutParams.height = newHeight;
            layoutParams.width = newWidth;
            ivPreview.setLayoutParams(layoutParams);
        }

        ivPreview.setImageBitmap(currentFrame);
        tvTitle.setText("Position: " + currentIndex);
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(mGIFPath)) {
                    // The base name runs from after the last slash to the last dot, or to the end
                    // when there is no dot: "/sdcard/gif/cat.gif" at frame 5 becomes "cat_5.png".
                    // If the last dot comes before the last slash, end is not past start, and
                    // nothing is saved or reported.
                    int start = mGIFPath.lastIndexOf("/");
                    int end;
                    if (mGIFPath.contains(".")) {
                        end = mGIFPath.lastIndexOf(".");
                    } else {
                        end = mGIFPath.length();
                    }
                    if (end > start) {
                        String name = mGIFPath.substring(start + 1, end);
                        // The save folder and the file name are joined directly, so getSavePath()
                        // must end with a separator for the file to land inside that folder.
                        String savePath = AppSettings.getInstance().getSavePath() + name + "_" + currentIndex + ".png";
                        boolean saved = ImageUtils.saveBitmap(currentFrame, savePath);

                        // The success toast includes the full saved path; a failure shows only the
                        // failure message.
                        Toast.makeText(getActivity(), saved ? getResources().getString(R.string.save_success) + ": " + savePath : getResources().getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the restart in onResume, so playback halts whenever the fragment leaves the
        // foreground.
        mPlayView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to the view's message queue, so start runs after work already queued on the view
        // instead of inside onResume itself; the button then shows the pause icon.
        mPlayView.post(new Runnable() {
            @Override
            public void run() {
                mPlayView.start();
                showPauseUI();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlayView.stop();
    }

    /**
     * Guarded so the host can call it before onViewCreated has bound the player without a null
     * dereference.
     */
    public void stop() {
        if (mPlayView != null) {
            mPlayView.stop();
        }
    }
}
