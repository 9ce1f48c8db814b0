/*
 * Screen for adding timed captions to a GIF: it splits the GIF into frame files in a cache
 * directory, plays them in a frame player that is also given the captions, and exports a new GIF
 * from them. Frame extraction and export run as tasks that report back through onPiecesReady and
 * onGifSaved. The textBeans list and the rows in textContainer are kept in step by caption id. The
 * player's shared text parameters (delay, size, height, color) change live from popup sliders, and
 * cancel puts back the earlier value.
 */
package com.landeza.text;

import common.utils.DensityUtils;
import common.utils.ShapeUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.landeza.R;
import com.landeza.app.AppRouter;
import com.landeza.base.ToolbarWrapperActivity.ToolbarBuilder;
import com.landeza.bean.TextBean;
import com.landeza.feedback.GifFrameLoader;
import com.landeza.giftools.StorageUtils;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.util.ArrayList;

public class GIFTextActivity extends GifHandler implements View.OnClickListener, AddTextItemView.ItemListener {
    private static final String TAG = "GIFTextActivity";
    private View rootView;
    private View iv_font_size;
    private ImageView iv_color;
    private ImageView iv_speed;
    private ImageView iv_height;
    private ImageView playView;
    private ImageView add;
    private ProgressBar progressBar;
    private TextView progressText;
    private LinearLayout textContainer;


    /**
     * Frame files in play order, filled from the intent's path list or from extraction, and handed
     * to both the player and the export task.
     */
    private ArrayList<File> gifPieces = new ArrayList<>();
    private ImagesPlayer imagesPlayer;
    private GifFrameLoader loader;
    private File cacheDir;
    private Uri gifUri;

    /**
     * Captions, package-visible so the menu and confirm listeners can remove and check beans; each
     * bean's id matches the row view that shows it.
     */
    ArrayList<TextBean> textBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gif_add_texts;
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        ToolbarBuilder builder = this.getToolbarBuilder();
        builder.setTitle(getString(R.string.gif_add_text));
        builder.setMenu(R.menu.menu_video_to_gif);
        builder.setTintColor(-1);
        applyToolbar(builder);
        // Views are looked up here, after the toolbar is applied, and must exist before
        // initPlayer, which uses playView and imagesPlayer.
        initViews();
        initPlayer();
    }

    private void initPlayer() {
        this.loader = new GifFrameLoader(this);
        playView.setImageResource(R.drawable.ic_play);
        // Only a gif_path Uri leads to frame extraction; without it the screen closes even if the
        // intent supplied frame paths.
        if (gifUri == null) {
            finish();
            return;
        }
        this.cacheDir = StorageUtils.createCacheDir(this);
        // The cache directory is emptied before extraction writes new frames into it; onDestroy
        // empties it again.
        StorageUtils.clearDir(cacheDir);
        extractFrames(cacheDir);
        // The player starts at once with whatever gifPieces holds now; onPiecesReady calls
        // refreshPlayer again once extraction finishes.
        refreshPlayer();
    }

    private void extractFrames(File cacheDir) {
        // Extraction runs as a task; its frame files arrive later in onPiecesReady.
        new GifLoadTask(this, cacheDir).execute(new Uri[]{gifUri});
    }

    private void refreshPlayer() {
        imagesPlayer.setImageFiles(gifPieces);
        imagesPlayer.setTextBeans(textBeans);
        // Progress callbacks pass the current frame and the total on to updateProgress.
        imagesPlayer.setOnProgressChangedListener((current, total) -> updateProgress(current, total));
        // 刷新
        final int gifFrameCount = imagesPlayer.getGifFrameCount();
        // The bar counts frames from 1, so its max is the player's frame count; updateProgress
        // moves it as playback advances.
        progressBar.setProgress(1);
        progressBar.setMax(gifFrameCount);
        imagesPlayer.start();
    }

    private void initViews() {
        rootView = findViewById(R.id.activity_root);
        imagesPlayer = findViewById(R.id.frameImage);
        textContainer = findViewById(R.id.text_container);
        playView = findViewById(R.id.playView);
        add = findViewById(R.id.add);
        progressText = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.progressBar);
        iv_speed = findViewById(R.id.iv_speed);
        iv_font_size = findViewById(R.id.tv_font_size);
        iv_height = findViewById(R.id.iv_height);
        iv_color = findViewById(R.id.iv_color);

        final int color = ContextCompat.getColor(this, R.color.white);
        final int primaryColor = ContextCompat.getColor(this, R.color.colorAccent);
        add.setBackground(ShapeUtils.createBackground(Color.GRAY, primaryColor));
        iv_speed.setBackground(ShapeUtils.createBackground(Color.GRAY, color));
        iv_font_size.setBackground(ShapeUtils.createBackground(Color.GRAY, color));
        iv_height.setBackground(ShapeUtils.createBackground(Color.GRAY, color));
        iv_color.setBackground(ShapeUtils.createBackground(Color.GRAY, color));

        playView.setOnClickListener(this);
        add.setOnClickListener(this);
        iv_speed.setOnClickListener(this);
        iv_font_size.setOnClickListener(this);
        iv_height.setOnClickListener(this);
        iv_color.setOnClickListener(this);
    }

    public static void start(Activity activity, Uri uri) {
        final Intent starter = new Intent(activity, GIFTextActivity.class);
        // The extra key must match the one read back in loadIntentData.
        starter.putExtra("gif_path", uri);
        activity.startActivity(starter);
    }

    @Override
    public void onPiecesReady(ArrayList<File> resultFiles) {
        // The task can finish after the screen was closed, so late results are dropped.
        if (isFinishing()) {
            return;
        }
        if (resultFiles == null || resultFiles.size() <= 0) {
            showMessage("准备素材出错！");
            finish();
        } else {
            // The list is refilled in place rather than replaced, then the player is reset to use
            // it.
            gifPieces.clear();
            gifPieces.addAll(resultFiles);
            refreshPlayer();
        }
    }

    @Override
    public void onGifSaved(Uri outputGif) {
        if (isFinishing()) {
            return;
        }
        if (outputGif == null) {
            // A null Uri gets a generic error toast; otherwise the result screen opens with the
            // new GIF.
            Toast.makeText(this, R.string.exception_unknown_error, Toast.LENGTH_SHORT).show();
        } else {
            AppRouter.showResult(this, outputGif);
        }
    }

    /**
     * Scans the caption rows for the AddTextItemView with this id, skipping other children, and
     * removes the first match, returning true. When none matches it shows a message, logs, and
     * returns false, which tells DeleteConfirmListener to keep the bean.
     */
    boolean removeItemView(long id) {
        int count = textContainer.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                final View child = textContainer.getChildAt(i);
                if (child instanceof AddTextItemView) {
                    final AddTextItemView addTextItemView = (AddTextItemView) child;
                    if (addTextItemView.getItemId() == id) {
                        textContainer.removeView(child);
                        return true;
                    }
                }
            }
        }
        showMessage("删除失败，未找到视图");
        Log.d(TAG, "removeItemViewById item 不存在");
        return false;
    }

    /**
     * Finds the row by id the same way as removeItemView, sets its text, then copies the text into
     * the matching bean. The bean is only touched after the row is found; if no row matches, a
     * message is shown and nothing changes.
     */
    void updateItemText(long id, String text) {
        int count = textContainer.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                final View child = textContainer.getChildAt(i);
                if (child instanceof AddTextItemView) {
                    final AddTextItemView addTextItemView = (AddTextItemView) child;
                    if (addTextItemView.getItemId() == id) {
                        addTextItemView.setText(text);
                        TextBean holder = findTextBean(id);
                        if (holder != null) {
                            holder.text = text;
                        }
                        return;
                    }
                }
            }
        }
        showMessage("编辑失败，未找到视图");
        Log.d(TAG, "editItemContent item 不存在");
    }

    /**
     * Linear search of textBeans by id; returns the first match, or null when none has it.
     */
    private TextBean findTextBean(long id) {
        for (TextBean textBean : textBeans) {
            if (textBean.getId() == id) {
                return textBean;
            }
        }
        return null;
    }

    @Override
    public void onActionClick(View v, final long itemId) {
        // Opens the row's edit and delete popup anchored at the tapped view; the ItemMenuListener
        // carries this activity, the bean and the row id to the confirm listeners. With no bean
        // for the id only a log line is written.
        final TextBean holder = findTextBean(itemId);
        if (holder == null) {
            Log.d(TAG, "添加字幕程序出错了，请退出重试");
        } else {
            final PopupMenu popupMenu = new PopupMenu(this, v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_adapter_add_texts, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new ItemMenuListener(this, holder, itemId));
            popupMenu.show();
        }
    }

    @Override
    public void onRangeChanged(long itemId, int start, int end) {
        // Writes the new start and end frame into the bean's range array in place; an id with no
        // bean is ignored.
        TextBean bean = findTextBean(itemId);
        if (bean != null) {
            bean.range[0] = start;
            bean.range[1] = end;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation first; only the exit button runs the default back
        // handling, while cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit_before_saving)
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GIFTextActivity.super.onBackPressed();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onClick(View v) {
        if (v == playView) {
            // Toggling needs at least two frames. The button shows the action a tap will do next:
            // the pause icon while playing, the play icon while paused.
            if (imagesPlayer.hasMultipleFrames()) {
                if (imagesPlayer.isPaused()) {
                    imagesPlayer.resume();
                    playView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.v_pause));
                } else {
                    imagesPlayer.pause();
                    playView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_play));
                }
            } else {
                showMessage("当前播放不可用，图片数量少于2");
            }
        } else if (v == add) {
            final FrameLayout container = new FrameLayout(this);
            // Padding is twice 8 dp at the sides and bottom and three times on top; if 8 dp
            // converts to 16 px, that is 32 px and 48 px.
            final int dp8 = DensityUtils.dp2px(this, 8f);
            final int padding = dp8 * 2;
            container.setPadding(padding, dp8 * 3, padding, padding);
            EditText editText = new EditText(this);
            // 设置焦点
            editText.setFocusable(true);
            container.addView(editText);
            new AlertDialog.Builder(this).setTitle(R.string.add_text)
                    .setView(container).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Input is trimmed, so text made only of spaces counts as empty.
                    final String trim = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        showMessage("内容为空");
                        return;
                    }
                    final TextBean textBean = new TextBean(trim);
                    final int gifFrameCount = imagesPlayer.getGifFrameCount();
                    // A new caption spans every frame, from 1 to the frame count, so ranges are
                    // 1-based and the row's max matches that count.
                    textBean.range = new int[]{1, gifFrameCount};
                    // 界面
                    AddTextItemView itemView = new AddTextItemView(GIFTextActivity.this);
                    // The row gets the bean's id, which is how removeItemView, updateItemText and
                    // onRangeChanged find the pair later.
                    itemView.setItemId(textBean.getId());
                    itemView.setMaxValue(gifFrameCount);
                    itemView.setText(textBean.text);
                    itemView.updatePosition(textBean.range[0], textBean.range[1]);
                    itemView.setRangeChangedListener(GIFTextActivity.this);
                    // Bean and row are added together so the list and the container stay in step.
                    textBeans.add(textBean);
                    textContainer.addView(itemView);
                }
            }).setNegativeButton(R.string.cancel, null).show();
        } else if (v == iv_speed) {
            final View contentView = LayoutInflater.from(this).inflate(R.layout.activity_add_texts_pop_speed, null);
            final TextView seek_speed_value = contentView.findViewById(R.id.tv_speed);
            SeekBar seek_speed = contentView.findViewById(R.id.sb_speed);
            final int duration = imagesPlayer.getTextsParams().getDelayTime();
            // The slider maps 0..160 to a frame delay of 40..200 ms with progress = delay - 40, so
            // a 100 ms delay sits at 60; a delay outside that range is clamped by the SeekBar.
            seek_speed.setMax(160);
            seek_speed.setProgress(duration - 40);
             setSpeedText(seek_speed_value, duration);
            seek_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // 40    ~   200
                    // 0     ~   160
                    final int delayTime = progress + 40;
                    setSpeedText(seek_speed_value, delayTime);
                    // Changes reach the player at once, so confirm has nothing to do and cancel
                    // restores the delay captured when the panel opened.
                    imagesPlayer.getTextsParams().setDelayTime(delayTime);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            PopupPanel popupPanel = new PopupPanel(this, contentView);
            popupPanel.setCallback(new PopupPanel.PopupCallback() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {
                    imagesPlayer.getTextsParams().setDelayTime(duration);
                }
            });
            popupPanel.show(rootView);
        } else if (v == iv_font_size) {
            final View contentView = LayoutInflater.from(this).inflate(R.layout.activity_add_texts_pop_textsize, null);
            final TextView seek_size_value = contentView.findViewById(R.id.tv_size);
            SeekBar seek_size = contentView.findViewById(R.id.sb_size);
            final float textSize = imagesPlayer.getTextsParams().getTextSize();
            // Size factor 0.5..2.0 in 0.1 steps with progress = size * 10 - 5, so 1.0 sits at 5
            // and 2.0 at 15; the int cast truncates, so 1.25 lands at 7 and shows as 1.2x.
            seek_size.setMax(15);
            seek_size.setProgress((int) (textSize * 10) - 5);
            setTextSizeText(seek_size_value, textSize);
            seek_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    final float val = (progress + 5) / 10f;
                    setTextSizeText(seek_size_value, val);
                    imagesPlayer.getTextsParams().setTextSize(val);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            PopupPanel popupPanel = new PopupPanel(this, contentView);
            popupPanel.setCallback(new PopupPanel.PopupCallback() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {
                    // Cancel puts back the size read when the panel opened, undoing the live
                    // slider changes.
                    imagesPlayer.getTextsParams().setTextSize(textSize);
                }
            });
            popupPanel.show(rootView);
        } else if (v == iv_height) {
            final View contentView = LayoutInflater.from(this).inflate(R.layout.activity_add_texts_pop_height, null);
            final TextView seek_height_value = contentView.findViewById(R.id.tv_height);
            SeekBar seek_height = contentView.findViewById(R.id.sb_height);
            final float heightValue = imagesPlayer.getTextsParams().getHeight();
            // Height offset -1.0..1.0 in 0.1 steps with progress = height * 10 + 10, so 0 sits at
            // 10 and 0.5 at 15.
            seek_height.setMax(20);
            seek_height.setProgress((int) (heightValue * 10 + 10));
            setHeightText(seek_height_value, heightValue);
            seek_height.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    final float val = (progress - 10) / 10f;
                    setHeightText(seek_height_value, val);
                    imagesPlayer.getTextsParams().setHeight(val);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            PopupPanel popupPanel = new PopupPanel(this, contentView);
            popupPanel.setCallback(new PopupPanel.PopupCallback() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {
                    // Cancel puts back the height read when the panel opened.
                    imagesPlayer.getTextsParams().setHeight(heightValue);
                }
            });
            popupPanel.show(rootView);
        } else if (v == iv_color) {
            ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder()
                    .d(Color.WHITE)
                    .c(false)
                    .b(true)
                    .create();
            colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                @Override
                public void onColorSelected(int dialogId, int color) {
                    // The chosen color applies immediately; dismissing the dialog leaves it as it
                    // is, with no undo.
                    imagesPlayer.getTextsParams().setTextColor(color);
                }

                @Override
                public void onDialogDismissed(int dialogId) {

                }
            });
            colorPickerDialog.show(getFragmentManager(), "color");
        }
    }

    private void updateProgress(final int index, final int total) {
        // Posting through runOnUiThread keeps the view updates on the main thread whichever thread
        // the player calls from; the label reads like 3 / 20.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressText.setText(index + " / " + total);
                progressBar.setProgress(index);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback, frees the frame loader and empties the frame cache as the screen goes
        // away; the null checks cover a screen closed before setup ran.
        if (imagesPlayer != null) {
            imagesPlayer.pause();
        }
        if (loader != null) {
            loader.release();
        }
        StorageUtils.clearDir(cacheDir);
    }

    /**
     * Label helpers: factors show as 1.5x and delays as 100ms.
     */
    private void setHeightText(TextView seek_height_value, float value) {
        seek_height_value.setText(value + "x");
    }

    private void setTextSizeText(TextView seek_size_value, float value) {
        seek_size_value.setText(value + "x");
    }

    private void setSpeedText(TextView seek_speed_value, int speed) {
        seek_speed_value.setText(speed + "ms");
    }

    @Override
    protected boolean loadIntentData() {
        final Intent intent = getIntent();
        // Frame paths from the data extra fill gifPieces directly; the Uri from gif_path is kept
        // for extraction.
        final ArrayList<String> stringArrayList = intent.getStringArrayListExtra("data");
        gifPieces.clear();
        boolean result = stringArrayList != null && stringArrayList.size() > 0;
        if (result) {
            for (int i = 0; i < stringArrayList.size(); i++) {
                String path = stringArrayList.get(i);
                final File file = new File(path);
                gifPieces.add(file);
            }
        }
        gifUri = intent.getParcelableExtra("gif_path");
        // True when either source is present; an empty path list counts as absent.
        return result || gifUri != null;
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Saving asks for confirmation; the action is reported as handled either way, and
            // other items go to the base class.
            case R.id.action_save: {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.save)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveGif();
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
                return true;
            }
        }
        return super.onMenuItemSelected(item);
    }

    private void saveGif() {
        // Exports the current frames with the player's captions, text parameters and frame count;
        // the result comes back in onGifSaved.
        new GifExportTask(this, gifPieces, imagesPlayer.getTextBeans(), imagesPlayer.getTextsParams(),imagesPlayer.getGifFrameCount()).execute();
    }
}
