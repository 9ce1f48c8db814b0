/*
 * Screen for putting text captions on a GIF. It extracts the GIF's frames into a cache folder,
 * plays them through an ImagesPlayer, and keeps one AddTextItemView row per caption in
 * textsContainer. Each caption is a TimestampedData in textItems whose timestamp doubles as its
 * id, and rows are matched to captions by that id for edits, deletes and range changes. Settings
 * popups write speed, size, height and color straight into the player's shared text params. Saving
 * hands the frames, captions and params to TextGifSaveTask.
 */
package com.telmetor.gifparser.ui.legacy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import app.media.TimestampedData;

import com.common.DisplayUtils;
import com.common.DrawableUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.ActivityNavigator;
import com.telmetor.gifparser.component.FrameExtractTask;
import com.telmetor.gifparser.component.GifHandler;
import com.telmetor.gifparser.component.ImagesPlayer;
import com.telmetor.gifparser.component.RipplePopup;
import com.telmetor.gifparser.component.TextGifSaveTask;
import com.telmetor.gifparser.component.view.AddTextItemView;
import com.telmetor.gifparser.ui.base.ToolbarWrapperActivity;
import com.telmetor.gifparser.util.GalleryNotifyHelper;
import com.landeza.giftools.GifFileUtils;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements View.OnClickListener so a single onClick handles every editing button, telling them
 * apart by view identity.
 */
@Deprecated
public class GIFTextActivity extends GifHandler implements View.OnClickListener, AddTextItemView.ItemListener {

    private static final String TAG = "GIFTextActivity";

    /**
     * Source GIF read from the gif_path extra; without it initDefaultConfig closes the screen.
     */
    private Uri gifUri;
    //-存放素材的位置
    private File gifTextCacheDir;

    //-UI
    private ImagesPlayer imagesPlayer;
    private TextView tvProgress;
    private ProgressBar progressBar;
    private ImageView playView;
    private ImageView addView;

    private ImageView speedView;
    private View fontSizeView;
    private ImageView heightView;
    private ImageView colorView;
    /**
     * Anchor view for the speed, size and height popups.
     */
    private View activityRootView;

    /**
     * Holds one AddTextItemView per caption; rows are matched to captions through getItemId.
     */
    private LinearLayout textsContainer;
    //-存放gif 素材的列表
    private ArrayList<File> gifMaterials = new ArrayList<>();
    //-监听媒体库
    private GalleryNotifyHelper galleryNotifyHelper;

    //-存放gif 文字的列表
    ArrayList<TimestampedData> textItems = new ArrayList<>();


    /**
     * Scans the caption rows for the AddTextItemView whose id matches and sets its text, and only
     * then renames the caption in textItems. With no rows or no matching row it shows a failure
     * toast and logs, leaving the data unchanged.
     */
    final void editItemContent(long itemId, String content) {
        //修改view的text
        int childCount = textsContainer.getChildCount();
        if (childCount > 0) {
            View childAt;
            boolean flag = false;
            for (int i = 0; i < childCount; i++) {
                childAt = textsContainer.getChildAt(i);
                if (childAt instanceof AddTextItemView) {
                    if (((AddTextItemView) childAt).getItemId() == itemId) {
                        ((AddTextItemView) childAt).setText(content);
                        flag = true;
                        break;
                    }
                }
            }
            // The caption is renamed only once a row was found, so row and list stay in step; a
            // row with no matching caption still counts as done.
            if (flag) {
                //-修改数据源
                TimestampedData item = findItemById(itemId);
                if (item != null) {
                    item.name = content;
                }
                return;
            }
        }
        showToast("编辑失败，未找到视图");
        Log.d(TAG, "editItemContent item 不存在");
    }

    /**
     * Linear search of textItems by timestamp, which serves as the caption id; returns the first
     * match, or null when no caption has that id.
     */
    private TimestampedData findItemById(long itemId) {
        for (TimestampedData data : textItems) {
            if (data.getTimestamp() == itemId) {
                return data;
            }
        }
        return null;
    }

    /**
     * Must run after initView, because it sets playView's icon and initUI uses the player and
     * progress bar.
     */
    private void initDefaultConfig() {
        galleryNotifyHelper = new GalleryNotifyHelper(this);
        playView.setImageResource(R.drawable.ic_play);
        // Without a GIF Uri there is nothing to extract, so the screen closes even if file paths
        // came in under data.
        if (gifUri == null) {
            finish();
            return;
        }
        gifTextCacheDir = GifFileUtils.getGifTextDir(this);
        // Empties the cache folder before extraction so frames from an earlier run are not mixed
        // in; onDestroy clears it again.
        GifFileUtils.clearCacheDir(gifTextCacheDir);
        //解析gif的帧、加载界面
        parseGIFAndLoad(gifTextCacheDir);
        // Runs at once with whatever gifMaterials holds now; loadFilesWithOrder runs it again when
        // a non-empty file list arrives.
        initUI();
    }

    /**
     * Binds the frame files and caption list to the player, routes its progress reports to the
     * counter and bar, sizes the bar to the frame count, and draws a frame so the screen is not
     * blank before playback.
     */
    private void initUI() {
        imagesPlayer.setImageFiles(gifMaterials);
        imagesPlayer.setTextBeans(textItems);
        imagesPlayer.setOnProgressChangedListener((currentProgress, currentMax) -> updateFrameProgressText(currentProgress, currentMax));
        int gifFrameCount = imagesPlayer.getGifFrameCount();
        progressBar.setProgress(1);
        progressBar.setMax(gifFrameCount);
        imagesPlayer.renderNextFrame();
    }

    /**
     * Looks up every view from the layout, gives each button a gray ripple (accent color for add,
     * white for the rest) and routes their clicks to onClick.
     */
    private void initView() {
        activityRootView = findViewById(R.id.activity_root);
        imagesPlayer = findViewById(R.id.frameImage);
        textsContainer = findViewById(R.id.text_container);
        playView = findViewById(R.id.playView);
        addView = findViewById(R.id.add);
        tvProgress = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.progressBar);
        speedView = findViewById(R.id.iv_speed);
        fontSizeView = findViewById(R.id.tv_font_size);
        heightView = findViewById(R.id.iv_height);
        colorView = findViewById(R.id.iv_color);


        int defaultColor = ContextCompat.getColor(this, com.telmetor.gifparser.R.color.white);
        int accentColor = ContextCompat.getColor(this, com.telmetor.gifparser.R.color.colorAccent);

        addView.setBackground(DrawableUtils.solidRipple(Color.GRAY, accentColor));
        speedView.setBackground(DrawableUtils.solidRipple(Color.GRAY, defaultColor));
        fontSizeView.setBackground(DrawableUtils.solidRipple(Color.GRAY, defaultColor));
        heightView.setBackground(DrawableUtils.solidRipple(Color.GRAY, defaultColor));
        colorView.setBackground(DrawableUtils.solidRipple(Color.GRAY, defaultColor));

        //-listener
        playView.setOnClickListener(this);
        addView.setOnClickListener(this);
        speedView.setOnClickListener(this);
        fontSizeView.setOnClickListener(this);
        heightView.setOnClickListener(this);
        colorView.setOnClickListener(this);


    }

    /**
     * Starts the screen with the GIF Uri stored under gif_path, the key checkIntent reads back.
     */
    public static void newInstance(Activity context, Uri gifUri) {
        Intent intent = new Intent(context, GIFTextActivity.class);
        intent.putExtra("gif_path", gifUri);
        context.startActivity(intent);
    }

    /**
     * Starts frame extraction from gifUri into fileDir.
     */
    private void parseGIFAndLoad(File fileDir) {
        FrameExtractTask task = new FrameExtractTask(this, fileDir);
        task.execute(gifUri);


    }

    /**
     * Removes the first caption row whose id matches and returns true; returning right after
     * removeView means the loop never reads past the reduced child count. With no match it shows a
     * toast, logs and returns false, and DeleteConfirmListener then leaves textItems untouched.
     */
    final boolean removeItemViewById(long itemId) {
        int childCount = textsContainer.getChildCount();
        if (childCount > 0) {
            View childAt;
            for (int i = 0; i < childCount; i++) {
                childAt = textsContainer.getChildAt(i);
                if (childAt instanceof AddTextItemView) {
                    if (((AddTextItemView) childAt).getItemId() == itemId) {
                        textsContainer.removeView(childAt);
                        return true;
                    }
                }
            }
        }
        showToast("删除失败，未找到视图");
        Log.d(TAG, "removeItemViewById item 不存在");
        return false;
    }

    /**
     * Passes the frame files, the player's caption list, the shared text params and the frame
     * count to TextGifSaveTask.
     */
    private void saveGif() {
        TextGifSaveTask task = new TextGifSaveTask(this, gifMaterials,
                imagesPlayer.getTextBeans(), imagesPlayer.getTextsParams(), imagesPlayer.getGifFrameCount());
        task.execute();
    }

    /**
     * Label helpers for the popups: a delay shows as, for example, 100ms, and size and height as,
     * for example, 1.5x.
     */
    private void updateDelayTextUI(TextView textView, int delay) {
        textView.setText(delay + "ms");
    }

    /**
     * Posted through runOnUiThread so the counter and bar are changed on the UI thread whichever
     * thread the player reports from; frame 3 of 12 shows as 3 / 12.
     */
    private void updateFrameProgressText(final int currentProgress, final int currentMax) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvProgress.setText(currentProgress + " / " + currentMax);
                progressBar.setProgress(currentProgress);
            }
        });
    }

    private void updateHeightFUI(TextView textView, float height) {
        textView.setText(height + "x");
    }

    private void updateSizeTextUI(TextView textView, float size) {
        textView.setText(size + "x");
    }

    /**
     * Opens the row's menu. ItemMenuListener gets this activity, the caption and its id, so its
     * dialogs can change both the row and the list; an id with no caption only logs.
     */
    @Override
    public void action(View view, long item_id) {
        final TimestampedData item = findItemById(item_id);
        if (item == null) {
            Log.d(TAG, "添加字幕程序出错了，请退出重试");
            return;
        }
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_adapter_add_texts, popup.getMenu());
        popup.setOnMenuItemClickListener(new ItemMenuListener(this, item, item_id));
        popup.show();
    }

    /**
     * Accepts the intent if it carries a non-empty data list of file paths, which become
     * gifMaterials, or a gif_path Uri. It returns false only when both are missing.
     */
    @Override
    protected boolean checkIntent() {
        Intent intent = getIntent();
        ArrayList<String> gifUriList = intent.getStringArrayListExtra("data");
        gifMaterials.clear();
        boolean flag = false;
        if (gifUriList != null && gifUriList.size() > 0) {
            for (int i = 0; i < gifUriList.size(); i++) {
                gifMaterials.add(new File(gifUriList.get(i)));
            }
        }
        gifUri = intent.getParcelableExtra("gif_path");
        if (gifMaterials.size() > 0 || gifUri != null) {
            flag = true;
        }
        return flag;
    }

    /**
     * Ignores results that arrive once the activity is finishing. A null Uri shows the
     * no_text_added message; otherwise the saved GIF is passed on for sharing.
     */
    @Override
    public void handleSaveResult(Uri gifSavePath) {
        if (isFinishing()) {
            return;
        }
        if (gifSavePath == null) {
            Toast.makeText(this, R.string.no_text_added, Toast.LENGTH_SHORT).show();
        } else {
            ActivityNavigator.shareResult(this, gifSavePath);
        }
    }

    /**
     * Replaces the frame list and rebinds the player; a null or empty list shows an error and
     * closes the screen. Skipped while finishing, so a closing screen is not rebuilt.
     */
    @Override
    public void loadFilesWithOrder(ArrayList<File> materials) {
        if (isFinishing()) {
            return;
        }
        if (materials != null && materials.size() > 0) {
            gifMaterials.clear();
            gifMaterials.addAll(materials);
            initUI();
        } else {
            showToast("准备素材出错！");
            finish();
        }
    }

    /**
     * Asks before leaving; only the exit button runs the default back handling, and cancel just
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.exit_before_saving)
                .setPositiveButton(com.telmetor.gifparser.R.string.exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        GIFTextActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton(com.telmetor.gifparser.R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(View v) {
        // The icon shows the next action: pause while playing, play while stopped. When the player
        // is not animated nothing toggles and only a toast is shown.
        if (v == playView) {
            boolean animated = imagesPlayer.isAnimated();
            if (animated) {
                if (imagesPlayer.isStopped()) {
                    imagesPlayer.startRendering();
                    playView.setImageDrawable(AppCompatResources.getDrawable(this, com.telmetor.gifparser.R.drawable.v_pause));
                } else {
                    imagesPlayer.stopRendering();
                    playView.setImageDrawable(AppCompatResources.getDrawable(this, com.telmetor.gifparser.R.drawable.ic_play));
                }

            } else {

                showToast("当前播放不可用，图片数量少于2");
            }
        } else if (v == addView) {
            // Builds a text-input dialog whose padding is 16, 24, 16 and 16 dp, made from 8 dp
            // converted to pixels.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            FrameLayout container = new FrameLayout(this);
            int p8 = DisplayUtils.dpToPx(this, 8.0F);
            container.setPadding(p8 * 2, p8 * 3, p8 * 2, p8 * 2);
            final EditText input = new EditText(this);
            input.setFocusable(true);
            container.addView(input);

            builder.setTitle(com.telmetor.gifparser.R.string.add_text)
                    .setView(container)
                    .setPositiveButton(com.telmetor.gifparser.R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Input is trimmed, so blank or whitespace-only text is rejected with
                            // a toast and nothing is added.
                            String text = input.getText().toString().trim();
                            if (TextUtils.isEmpty(text)) {
                                showToast("内容为空");
                                return;
                            }
                            // The caption's timestamp becomes the row's id, which ties row and
                            // data together for every later lookup.
                            TimestampedData bean = new TimestampedData(text);
                            int maxValue = imagesPlayer.getGifFrameCount();
                            // A new text spans the whole GIF, frames 0 to maxValue - 1 (the row shows 1 - maxValue).
                            bean.values = new int[]{0, maxValue - 1};

                            AddTextItemView item = new AddTextItemView(GIFTextActivity.this);
                            item.setItemId(bean.getTimestamp());
                            item.setMaxValue(maxValue);
                            item.setText(bean.name);
                            item.updatePosition(1, maxValue);
                            // Range changes made on the row come back to rangeChanged on this
                            // activity.
                            item.setRangeChangedListener(GIFTextActivity.this);
                            //temp text list
                            textItems.add(bean);

                            textsContainer.addView(item);
                        }
                    })
                    .setNegativeButton(com.telmetor.gifparser.R.string.cancel, null)
                    .show();

        } else if (v == speedView) {
            // Speed popup: the slider covers delays of 40 to 200 ms as progress 0 to 160, so a 100
            // ms delay sits at progress 60.
            final View popView = LayoutInflater.from(this).inflate(com.telmetor.gifparser.R.layout.activity_add_texts_pop_speed, null);
            final TextView speedTextView = popView.findViewById(R.id.tv_speed);
            SeekBar seekBar = popView.findViewById(R.id.sb_speed);

            // Captured before any change so cancel can restore it.
            final int delay = imagesPlayer.getTextsParams().getDelay();
            seekBar.setMax(200 - 40);
            seekBar.setProgress(delay - 40);
            updateDelayTextUI(speedTextView, delay);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int delay = progress + 40;
                    updateDelayTextUI(speedTextView, delay);
                    // Each slider move is written straight into the shared params, so the player
                    // picks it up at once and onConfirm has nothing left to do.
                    imagesPlayer.getTextsParams().setDelay(delay);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            RipplePopup popup = new RipplePopup(this, popView);
            popup.setListener(new RipplePopup.RipplePopupListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void cancel() {
                    // Cancel undoes the live changes by restoring the delay read when the popup
                    // opened.
                    imagesPlayer.getTextsParams().setDelay(delay);
                }
            });
            popup.showPopup(activityRootView);
        } else if (v == fontSizeView) {
            // Size popup: progress 0 to 15 maps to (progress + 5) / 10, which is 0.5x to 2.0x; a
            // size of 1.0 gives progress 5.
            final View popView = LayoutInflater.from(this).inflate(R.layout.activity_add_texts_pop_textsize, null);
            final TextView textSizeTextView = popView.findViewById(R.id.tv_size);
            SeekBar seekBar = popView.findViewById(R.id.sb_size);
            final float textSize = imagesPlayer.getTextsParams().getTextSize();
            seekBar.setMax(10 + 5);
            seekBar.setProgress((int) (textSize * 10) - 5);
            updateSizeTextUI(textSizeTextView, textSize);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float textSize = (progress + 5) / 10f;
                    updateSizeTextUI(textSizeTextView, textSize);
                    imagesPlayer.getTextsParams().setTextSize(textSize);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            RipplePopup popup = new RipplePopup(this, popView);
            popup.setListener(new RipplePopup.RipplePopupListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void cancel() {
                    // Restores the size captured before the popup opened.
                    imagesPlayer.getTextsParams().setTextSize(textSize);
                }
            });
            popup.showPopup(activityRootView);
        } else if (v == heightView) {
            // Height popup: progress 0 to 20 maps to (progress - 10) / 10, which is -1.0 to 1.0; a
            // height of 0 sits at progress 10.
            final View popView = LayoutInflater.from(this).inflate(R.layout.activity_add_texts_pop_height, null);
            final TextView heightTextView = popView.findViewById(R.id.tv_height);
            SeekBar seekBar = popView.findViewById(R.id.sb_height);
            final float textHeight = imagesPlayer.getTextsParams().getTextHeight();
            seekBar.setMax(10 + 10);
            seekBar.setProgress((int) (textHeight * 10 + 10));
            updateHeightFUI(heightTextView, textHeight);
            final RipplePopup popup = new RipplePopup(this, popView);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float textHeight = (progress - 10) / 10f;
                    updateHeightFUI(heightTextView, textHeight);
                    imagesPlayer.getTextsParams().setTextHeight(textHeight);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            popup.setListener(new RipplePopup.RipplePopupListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void cancel() {
                    // Restores the height captured before the popup opened.
                    imagesPlayer.getTextsParams().setTextHeight(textHeight);
                }
            });
            popup.showPopup(activityRootView);
        } else if (v == colorView) {
            // The picker always opens on white, not on the current text color; a chosen color is
            // applied at once, and dismissing the dialog changes nothing.
            ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder().setColor(Color.WHITE).setAllowPresets(false).setAllowCustom(true).create();
            colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                @Override
                public void onColorSelected(int dialogId, int color) {
                    imagesPlayer.getTextsParams().setTextColor(color);
                }

                @Override
                public void onDialogDismissed(int dialogId) {

                }
            });
            colorPickerDialog.show(getSupportFragmentManager(), "color");
        }


    }

    /**
     * Stops playback, releases the gallery helper and empties the frame cache; the null checks
     * cover a destroy that comes before initView or initDefaultConfig has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imagesPlayer != null) {
            imagesPlayer.stopRendering();
        }
        if (galleryNotifyHelper != null) {
            galleryNotifyHelper.release();
        }
        GifFileUtils.clearCacheDir(gifTextCacheDir);

    }

    /**
     * Save asks for confirmation before calling saveGif; any other menu item is passed to the base
     * class.
     */
    @Override
    protected boolean onToolbarMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.save)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            saveGif();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onToolbarMenuItemClick(item);
    }

    /**
     * Stores a row's new range as its caption's start and end frames; an id with no caption is
     * ignored.
     */
    @Override
    public void rangeChanged(long itemId, int start, int end) {
        TimestampedData gifRangeBean = findItemById(itemId);
        if (gifRangeBean != null) {
            gifRangeBean.values[0] = start;
            gifRangeBean.values[1] = end;
        }


    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_gif_add_texts;
    }

    /**
     * The toolbar is set up first, then initView, then initDefaultConfig, which needs the views
     * already in place.
     */
    @Override
    protected void startFlow() {
        super.startFlow();
        ToolbarWrapperActivity.ToolbarConfig config = getDefaultToolbarConfig();
        config.setTitle(getString(R.string.gif_add_text));
        config.setMenuRes(R.menu.save);
        config.setMenuColor(Color.WHITE);
        setToolbarStyles(config);
        initView();
        initDefaultConfig();
    }
}
