/*
 * Lets the user lay caption text over the frames of an animated GIF and export the result as a new
 * GIF. Frames come either as image files passed in the launch intent or by decoding a single GIF
 * into a per-file folder under the app cache, which can be reused on a later launch. Frame files
 * are kept in gifMaterials and captions in textItems; both are handed to FrameImageView for
 * preview, and each caption gets an AddTextItemView row whose callbacks update the matching
 * TextBean by id. Shared style values (delay, size, height, colour) live in the view's TextParams
 * and are changed live by popups. On save, a background task redraws each frame with its caption
 * and feeds it to GifEncoder.
 */
package com.telmetor.gifparser.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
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

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.app.AppSettings;
import com.telmetor.gifparser.app.AppUtils;
import com.telmetor.gifparser.bean.TextBean;
import com.telmetor.gifparser.bean.params.TextParams;
import com.telmetor.gifparser.util.AppLogger;
import com.telmetor.gifparser.util.GalleryNotifier;
import com.telmetor.gifparser.ui.base.BaseToolbarActivity;
import com.telmetor.gifparser.ui.base.ToolbarWrapperActivity;
import com.telmetor.gifparser.ui.widget.AddTextItemView;
import com.telmetor.gifparser.ui.widget.FrameImageView;
import com.telmetor.gifparser.ui.widget.RipplePopupLayout;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.waynejo.androidndkgif.GifEncoder;

import telmetor.github.helper.io.FileNameComparator;
import telmetor.github.helper.io.FileUtils;
import telmetor.github.helper.ui.DisplayUtils;
import telmetor.github.helper.ui.RippleDrawables;
import telmetor.nsgif.GifDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Frame images and captions are loaded in startFlow, edited through the clicks and row callbacks,
 * and encoded in saveGif.
 */
public class GIFTextActivity extends BaseToolbarActivity implements View.OnClickListener, AddTextItemView.AddTextItemListener {
    private static final String TAG = "GIFTextActivity";
    private ImageView playView;
    private ImageView addView;
    private ImageView speedView;
    private View fontSizeView;
    private ImageView heightView;
    private ImageView colorView;
    private FrameImageView frameImageView;
    private LinearLayout textsContainer;
    private TextView tvProgress;
    private ProgressBar progressBar;

    /**
     * Frame image files in the order they are previewed and encoded; replaced wholesale by
     * loadFilesWithOrder.
     */
    private ArrayList<File> gifMaterials = new ArrayList<>();
    /**
     * Caption entries, each identified by its id; rows in textsContainer carry the same id, and
     * lookups by id return the first match.
     */
    private ArrayList<TextBean> textItems = new ArrayList<>();
    /**
     * Shared by the frame-decoding task and the save task; whichever task last created it is the
     * one dismissed.
     */
    private AlertDialog loadingDialog;
    /**
     * Set only when the intent carries a single GIF path as a String; decides in initDefaultConfig
     * whether frames must be decoded.
     */
    private File gifFile;
    private GalleryNotifier galleryNotifyHelper;
    private View activityRootView;
    /**
     * Per-GIF frame folder under the cache dir, assigned in initDefaultConfig before any dialog
     * handler or decoding task reads it.
     */
    private File dir;

    /**
     * Entry point for a list of existing frame image paths; the list goes under "data", which
     * checkIntent turns into gifMaterials.
     */
    public static void newInstance(Activity activity, ArrayList<String> materials) {
        Intent intent = new Intent(activity, GIFTextActivity.class);
        intent.putStringArrayListExtra("data", materials);
        // getStringExtra returns null for a value that is not a String, so for this entry point
        // gifFile stays null and the frames are used as given.
        intent.putExtra("gif_path", materials);
        activity.startActivity(intent);
    }

    /**
     * Entry point for a single GIF file whose frames are decoded to PNGs before editing.
     */
    public static void newInstance(Activity activity, String gifFilePath) {
        Intent intent = new Intent(activity, GIFTextActivity.class);
        intent.putExtra("gif_path", gifFilePath);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_gif_add_texts;
    }

    @Override
    protected boolean checkIntent() {
        Intent intent = getIntent();
        ArrayList<String> data = intent.getStringArrayListExtra("data");
        // Clearing first keeps repeated calls from duplicating entries.
        gifMaterials.clear();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                gifMaterials.add(new File(data.get(i)));
            }
        }
        String gif_path = intent.getStringExtra("gif_path");
        // An empty or missing path leaves gifFile null rather than pointing at a blank file.
        if (!TextUtils.isEmpty(gif_path)) {
            gifFile = new File(gif_path);
        }
        return gifMaterials.size() > 0 || gifFile != null;
    }

    @Override
    protected void startFlow() {
        super.startFlow();
        ToolbarWrapperActivity.ToolbarConfig config = getDefaultToolbarConfig();
        config.setTitle(getString(R.string.gif_add_text));
        config.setMenuRes(R.menu.menu_video_to_gif);
        config.setMenuColor(Color.WHITE);

        setToolbarStyles(config);
        initView();
        initDefaultConfig();
    }


    /**
     * Binds the views, gives the toolbar buttons ripple backgrounds (gray ripple, accent or white
     * base) and routes every click to onClick, which tells them apart by identity.
     */
    private void initView() {
        activityRootView = findViewById(R.id.activity_root);
        frameImageView = (FrameImageView) findViewById(R.id.frameImage);
        textsContainer = (LinearLayout) findViewById(R.id.text_container);
        playView = (ImageView) findViewById(R.id.playView);
        addView = (ImageView) findViewById(R.id.add);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        speedView = (ImageView) findViewById(R.id.iv_speed);
        fontSizeView = (View) findViewById(R.id.tv_font_size);
        heightView = (ImageView) findViewById(R.id.iv_height);
        colorView = (ImageView) findViewById(R.id.iv_color);


        int white = ContextCompat.getColor(this, R.color.white);
        int accentColor = ContextCompat.getColor(this, R.color.colorAccent);

        addView.setBackground(RippleDrawables.createRippleDrawable(Color.GRAY, accentColor));
        speedView.setBackground(RippleDrawables.createRippleDrawable(Color.GRAY, white));
        fontSizeView.setBackground(RippleDrawables.createRippleDrawable(Color.GRAY, white));
        heightView.setBackground(RippleDrawables.createRippleDrawable(Color.GRAY, white));
        colorView.setBackground(RippleDrawables.createRippleDrawable(Color.GRAY, white));

        playView.setOnClickListener(this);
        addView.setOnClickListener(this);
        speedView.setOnClickListener(this);
        fontSizeView.setOnClickListener(this);
        heightView.setOnClickListener(this);
        colorView.setOnClickListener(this);
    }

    /**
     * Chooses where frames come from. With a source GIF, frames go into cacheDir/<name without
     * extension>/; for "clip.gif" that is cacheDir/clip/. If that folder already holds files the
     * user is asked whether to reuse them, otherwise the GIF is decoded. Without a source GIF the
     * intent's files are shown as they are, without sorting.
     */
    private void initDefaultConfig() {
        galleryNotifyHelper = new GalleryNotifier(this);

        playView.setImageResource(R.drawable.v_play);
        if (gifFile != null) {
            File tempGifDir = getTempGifDir();
            String fileName = getFileName(gifFile);
            dir = new File(tempGifDir.getAbsolutePath() + "/" + fileName + "/");
            File[] files = dir.listFiles();
            // listFiles returns null when the folder does not exist, so the null and length checks
            // together mean "folder with at least one entry".
            if (dir.exists() && files != null && files.length > 0) {
                new AlertDialog.Builder(this)
                        .setTitle("检测到历史素材")
                        .setMessage("检测到历史素材，是否重复使用？")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The folder is listed again on confirm; if it became empty
                                // meanwhile, it is cleared and decoded from scratch.
                                File[] lastFiles = dir.listFiles();
                                if (lastFiles != null && lastFiles.length > 0) {
                                    ArrayList<File> newGifMaterials = new ArrayList<>();
                                    newGifMaterials.addAll(Arrays.asList(lastFiles));
                                    loadFilesWithOrder(newGifMaterials);
                                } else {
                                    FileUtils.clearDir(dir);
                                    parseGIFAndLoad();
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining reuse wipes the old frames so decoding starts from an
                                // empty folder.
                                FileUtils.clearDir(dir);
                                parseGIFAndLoad();
                            }
                        })
                        .setCancelable(false)
                        .show();
            } else {
                parseGIFAndLoad();
            }
        } else {
            initUI();
        }
    }


    /**
     * Decodes gifFile off the UI thread into numbered PNGs inside dir, showing an indeterminate
     * progress dialog, then loads every file found in dir or closes the screen on failure.
     */
    private void parseGIFAndLoad() {
        new AsyncTask<File, Object, ArrayList<File>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                ProgressBar progressBar = new ProgressBar(GIFTextActivity.this, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setIndeterminate(true);
                loadingDialog = new AlertDialog.Builder(GIFTextActivity.this).setTitle("正在准备GIF素材...").setView(progressBar).create();
                loadingDialog.show();
            }

            @Override
            protected ArrayList<File> doInBackground(File... params) {
                // params[0] is gifFile, passed by execute below.
                File f = params[0];
                // A null result means the frame folder could not be created or a frame failed to
                // decode. onPostExecute treats null the same as an empty list.
                if (!dir.exists() && !dir.mkdirs()) {
                    return null;
                }
                ArrayList<File> newGifMaterials = new ArrayList<>();
                try {
                    GifDecoder gifDecoder = new GifDecoder();
                    gifDecoder.load(f.getAbsolutePath());
                    // All frames are decoded up front, then each is selected with seekToFrame and
                    // read as a bitmap.
                    gifDecoder.decodeAll();
                    int frameCount = gifDecoder.getFrameCount();

                    for (int i = 0; i < frameCount; i++) {
                        gifDecoder.seekToFrame(i);
                        Bitmap bitmap = gifDecoder.getFrameBitmap();
                        // File names are 1-based: the first frame is saved as 01.png (or 001.png
                        // and so on).
                        File pngFile = new File(dir, formatFrameName(frameCount, i + 1));
                        // An existing file with the same name is removed before writing; the
                        // delete result is not checked.
                        if (pngFile.exists()) {
                            boolean delete = pngFile.delete();
                        }
                        FileUtils.saveBitmap(bitmap, pngFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure midway wipes the partly written frames so a later launch does not
                    // offer them for reuse.
                    FileUtils.clearDir(dir);
                    return null;
                }

                // The result is whatever dir holds after decoding, not only the files written in
                // this run.
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    newGifMaterials.addAll(Arrays.asList(files));
                }
                return newGifMaterials;
            }

            // Zero-pads the index to the digit count of frameCount, at least two, so name order
            // matches frame order. For 150 frames the width is 3 and frame 7 becomes "007.png";
            // for 9 frames the width is raised to 2 and frame 7 becomes "07.png".
            public String formatFrameName(int frameCount, int frameIndex) {
                int length = String.valueOf(frameCount).length();
                if (length <= 2) {
                    length = 2;
                }
                return String.format("%0" + length + "d.png", frameIndex);
            }

            @Override
            protected void onPostExecute(ArrayList<File> newGifMaterials) {
                // The dialog is dismissed on both outcomes before loading or finishing.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (newGifMaterials != null && newGifMaterials.size() > 0) {
                    loadFilesWithOrder(newGifMaterials);
                } else {
                    showToast("准备素材出错！");
                    // Without frames there is nothing to edit, so the screen closes after the
                    // message.
                    finish();
                }
            }
        }.execute(gifFile);
    }

    /**
     * Replaces the frame list with the given files, sorts them by name with FileNameComparator,
     * then builds the preview. listFiles gives no guaranteed order, so the sort is what puts
     * decoded or reused frames in sequence.
     */
    private void loadFilesWithOrder(ArrayList<File> files) {
        gifMaterials.clear();
        gifMaterials.addAll(files);
        //order
        Collections.sort(gifMaterials, new FileNameComparator(5));
        initUI();
    }

    /**
     * Root folder for per-GIF frame folders; it lives in the app cache, which the system may
     * clear.
     */
    public File getTempGifDir() {
        return getCacheDir();
    }

    /**
     * Strips the text after the last dot: "clip.v2.gif" gives "clip.v2", a name without a dot is
     * returned unchanged, ".gif" gives "", and null gives "".
     */
    public String getFileName(File f) {
        if (f != null) {
            String fName = f.getName();
            if (fName.contains(".")) {
                try {
                    fName = fName.substring(0, fName.lastIndexOf("."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return fName;
        }
        return "";
    }

    /**
     * Feeds frames and captions to the preview and sizes the progress bar to the frame count. Must
     * run after gifMaterials is final, since the count is read from the view right after
     * setImageFiles.
     */
    private void initUI() {
        frameImageView.setImageFiles(gifMaterials);
        frameImageView.setTextBeans(textItems);
        frameImageView.setOnProgressChangedListener(new FrameImageView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int currentItem, int itemCount) {
                updateFrameProgressText(currentItem, itemCount);
            }
        });
        int itemCount = frameImageView.getGifFrameCount();
        // Progress is 1-based here, matching the "current / count" text written by
        // updateFrameProgressText.
        progressBar.setProgress(1);
        progressBar.setMax(itemCount);
        frameImageView.loadFirstBitmap();
    }

    /**
     * Posts to the UI thread so the text and bar can be updated whatever thread the preview
     * reports progress from.
     */
    private void updateFrameProgressText(final int current, final int itemCount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvProgress.setText(current + " / " + itemCount);
                progressBar.setProgress(current);
            }
        });
    }


    @Override
    public void rangeChanged(long itemId, int start, int end) {
        TextBean item = findItemById(itemId);
        if (item == null) {
            Log.d(TAG, "添加字幕程序出错了，请退出重试");
            AppLogger.log(this, "添加字幕程序出错了，请退出重试");
        } else {
            item.range[0] = start;
            item.range[1] = end;
        }
    }

    @Override
    public void action(View anchor, final long id) {
        final TextBean textItem = findItemById(id);
        if (textItem == null) {
            Log.d(TAG, "添加字幕程序出错了，请退出重试");
            AppLogger.log(this, "添加字幕程序出错了，请退出重试");
            return;
        }
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.menu_adapter_add_texts, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_delete) {
                    // Delete asks for confirmation showing the caption text. The row view is
                    // removed first and the data entry only if a row was found, so a caption never
                    // disappears from export while its row is still shown.
                    new AlertDialog.Builder(GIFTextActivity.this).setTitle(R.string.delete).setMessage(textItem.text).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            boolean isSuccess = removeItemViewById(id);
                            if (isSuccess) {
                                textItems.remove(textItem);
                            }
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
                    return true;
                } else if (itemId == R.id.action_edit) {

                    // Edit dialog: an EditText in a FrameLayout padded 16/24/16/16 dp (multiples
                    // of 8 dp).
                    FrameLayout frameLayout = new FrameLayout(GIFTextActivity.this);
                    final int padding = DisplayUtils.dp2px(GIFTextActivity.this, 8.0f);
                    frameLayout.setPadding(padding * 2, padding * 3, padding * 2, padding * 2);
                    final EditText et = new EditText(GIFTextActivity.this);
                    frameLayout.addView(et);
                    new AlertDialog.Builder(GIFTextActivity.this).setTitle(R.string.edit_text).setView(frameLayout).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unlike adding, the edited text is not trimmed, so only a fully empty
                            // input is rejected.
                            String content = et.getText().toString();
                            if (TextUtils.isEmpty(content)) {
                                showToast("内容不能为空");
                            } else {
                                // The caption may have been deleted while the dialog was open;
                                // editing is skipped if it is no longer in textItems.
                                int i = textItems.indexOf(textItem);
                                if (i != -1) {
                                    editItemContent(id, content);
                                }
                            }
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Scans textsContainer for the AddTextItemView carrying this id and removes the first match.
     * Returns false, with a toast and log entry, when no row matches or the container is empty.
     */
    private boolean removeItemViewById(long id) {
        int childCount = textsContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = textsContainer.getChildAt(i);
                if (childAt instanceof AddTextItemView) {
                    AddTextItemView addTextItemView = (AddTextItemView) childAt;
                    if (addTextItemView.getItemId() == id) {
                        textsContainer.removeView(childAt);
                        return true;
                    }
                }
            }
        }
        showToast("删除失败，未找到视图");
        Log.d(TAG, "removeItemViewById item 不存在");
        AppLogger.log(this, "removeItemViewById item 不存在");
        return false;
    }

    /**
     * Updates both the row's visible text and the caption's data by id, so preview and export use
     * the new text. If no row matches, nothing changes and the failure is shown and logged.
     */
    private void editItemContent(long id, String newText) {
        int childCount = textsContainer.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = textsContainer.getChildAt(i);
                if (childAt instanceof AddTextItemView) {
                    AddTextItemView addTextItemView = (AddTextItemView) childAt;
                    if (addTextItemView.getItemId() == id) {
                        addTextItemView.setText(newText);
                        //更新数据源
                        TextBean textBean = findItemById(id);
                        if (textBean != null) {
                            textBean.text = newText;
                        }
                        return;
                    }
                }
            }
        }
        showToast("编辑失败，未找到视图");
        Log.d(TAG, "editItemContent item 不存在");
        AppLogger.log(this, "editItemContent item 不存在");
    }

    /**
     * Linear search by id; returns the first match or null.
     */
    private TextBean findItemById(long id) {
        for (TextBean item : textItems) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == playView) {
            // Play/pause toggles preview playback and swaps the icon; when the preview reports
            // play is unavailable (the message cites fewer than two images) only a toast is shown.
            if (frameImageView.isPlayEnable()) {
                if (frameImageView.isStop()) {
                    frameImageView.start();
                    playView.setImageResource(R.drawable.v_pause);
                } else {
                    frameImageView.stop();
                    playView.setImageResource(R.drawable.v_play);
                }
            } else {
                showToast("当前播放不可用，图片数量少于2");
            }
        } else if (v == addView) {
            // Add dialog uses the same padded EditText layout as edit.
            FrameLayout frameLayout = new FrameLayout(this);
            final int padding = DisplayUtils.dp2px(this, 8.0f);
            frameLayout.setPadding(padding * 2, padding * 3, padding * 2, padding * 2);
            final EditText et = new EditText(this);
            et.setFocusable(true);
            frameLayout.addView(et);
            new AlertDialog.Builder(this).setTitle(R.string.add_text).setView(frameLayout).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Input is trimmed, so whitespace-only text is rejected.
                    String content = et.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        showToast("内容为空");
                        return;
                    }
                    TextBean item = new TextBean(content);
                    int frameCount = frameImageView.getGifFrameCount();
                    // A new caption spans all frames, 1 to frameCount inclusive; with 30 frames
                    // its range is {1, 30}, and the row's range controls start at those values.
                    item.range = new int[]{1, frameCount};
                    AddTextItemView addTextItemView = new AddTextItemView(GIFTextActivity.this);
                    addTextItemView.setItemId(item.getId());
                    addTextItemView.setMaxValue(frameCount);
                    addTextItemView.setText(item.text);
                    addTextItemView.updatePositionText(item.range[0], item.range[1]);
                    // The activity listens to the row, so range changes and menu taps come back
                    // through rangeChanged and action.
                    addTextItemView.setRangeChangedListener(GIFTextActivity.this);
                    // The caption is added to data before its row, and both share the caption's
                    // id.
                    textItems.add(item);
                    textsContainer.addView(addTextItemView);
                }
            }).setNegativeButton(R.string.cancel, null).show();
        } else if (v == speedView) {
            // Speed popup: the seek bar maps to a frame delay of progress + 40 ms over 0..160, so
            // 40..200 ms. A stored delay of 100 ms puts the thumb at 60.
            View contentView = LayoutInflater.from(this).inflate(R.layout.activity_add_texts_pop_speed, null);
            final TextView tv_speed = (TextView) contentView.findViewById(R.id.tv_speed);
            SeekBar sb_speed = (SeekBar) contentView.findViewById(R.id.sb_speed);

            final TextParams textsParams = frameImageView.getTextsParams();
            final int lastDelay = textsParams.getDelay();
            int max = 160;
            sb_speed.setMax(max);
            sb_speed.setProgress(lastDelay - 40);
            updateDelayTextUI(tv_speed, lastDelay);
            sb_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int value = progress + 40;
                    updateDelayTextUI(tv_speed, value);
                    // Changes apply live to the preview's TextParams; confirm does nothing and
                    // cancel restores the delay read when the popup opened.
                    frameImageView.getTextsParams().setDelay(value);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            RipplePopupLayout layout = new RipplePopupLayout(this, contentView);
            layout.setPopupListener(new RipplePopupLayout.OnRipplePopupListener() {
                @Override
                public void confirm() {
                }

                @Override
                public void cancel() {
                    frameImageView.getTextsParams().setDelay(lastDelay);
                }
            });
            layout.show(activityRootView);
        } else if (v == fontSizeView) {
            // Size popup: the multiplier is (progress + 5) / 10 over 0..15, so 0.5x to 2.0x. A
            // stored 1.0 puts the thumb at 5, and thumb 12 gives 1.7.
            View contentView = LayoutInflater.from(this).inflate(R.layout.activity_add_texts_pop_textsize, null);
            final TextView tv_size = (TextView) contentView.findViewById(R.id.tv_size);
            SeekBar sb_size = (SeekBar) contentView.findViewById(R.id.sb_size);

            final TextParams textsParams = frameImageView.getTextsParams();
            final float lastSize = textsParams.getSize();
            int max = 15;
            sb_size.setMax(max);
            sb_size.setProgress((int) (lastSize * 10) - 5);
            updateSizeTextUI(tv_size, lastSize);
            sb_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float size = (progress + 5) / 10.0f;
                    updateSizeTextUI(tv_size, size);
                    // As with speed, size is applied live and restored on cancel.
                    frameImageView.getTextsParams().setSize(size);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            RipplePopupLayout layout = new RipplePopupLayout(this, contentView);
            layout.setPopupListener(new RipplePopupLayout.OnRipplePopupListener() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {
                    frameImageView.getTextsParams().setSize(lastSize);
                }
            });
            layout.show(activityRootView);
        } else if (v == heightView) {
            // Height popup: the offset is (progress - 10) / 10 over 0..20, so -1.0 to 1.0, with 0
            // centred at thumb 10. A stored 0.5 puts the thumb at 15. Export moves the caption
            // baseline by 10% of the frame height per unit.
            View contentView = LayoutInflater.from(this).inflate(R.layout.activity_add_texts_pop_height, null);
            final TextView tv_height = (TextView) contentView.findViewById(R.id.tv_height);
            SeekBar sb_height = (SeekBar) contentView.findViewById(R.id.sb_height);

            final TextParams textsParams = frameImageView.getTextsParams();
            final float lastHeight = textsParams.getHeight();
            int max = 20;
            sb_height.setMax(max);
            sb_height.setProgress((int) (lastHeight * 10 + 10));
            updateHeightFUI(tv_height, lastHeight);
            sb_height.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float height = (progress - 10) / 10.0f;
                    updateHeightFUI(tv_height, height);
                    // Applied live and restored on cancel, like the other popups.
                    frameImageView.getTextsParams().setHeight(height);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            RipplePopupLayout layout = new RipplePopupLayout(this, contentView);
            layout.setPopupListener(new RipplePopupLayout.OnRipplePopupListener() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {
                    frameImageView.getTextsParams().setHeight(lastHeight);
                }
            });
            layout.show(activityRootView);
        } else if (v == colorView) {
            // Colour picker dialog; a chosen colour is written straight into TextParams and
            // dismissing without choosing leaves the colour unchanged.
            ColorPickerDialog dialog = ColorPickerDialog.a()
                    .f(Color.WHITE)
                    .b(false)
                    .c(true).a();
            dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                @Override
                public void onColorSelected(int dialogId, int color) {
                    frameImageView.getTextsParams().setColor(color);
                }

                @Override
                public void onDialogDismissed(int dialogId) {

                }
            });
            dialog.show(getFragmentManager(), "color");
        }
    }

    /**
     * Shows a delay such as 100 as "100ms".
     */
    private void updateDelayTextUI(TextView tv, int delay) {
        tv.setText(delay + "ms");
    }

    /**
     * Shows a size such as 1.5 as "1.5x".
     */
    private void updateSizeTextUI(TextView tv, float size) {
        tv.setText(size + "x");
    }

    /**
     * Shows a height offset such as -0.3 as "-0.3x".
     */
    private void updateHeightFUI(TextView tv, float height) {
        tv.setText(height + "x");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (frameImageView != null) {
            frameImageView.stop();
        }
        if (galleryNotifyHelper != null) {
            galleryNotifyHelper.release();
        }
    }


    @Override
    protected boolean onToolbarMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            new AlertDialog.Builder(this).setTitle(R.string.save).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveGif();
                }
            }).setNegativeButton(R.string.cancel, null).show();
            return true;
        }
        return super.onToolbarMenuItemClick(item);
    }

    /**
     * export
     */
    private void saveGif() {
        // The save folder is created if needed. A mkdirs failure is only logged, and the second
        // existence check is what aborts with a message.
        String saveDir = AppSettings.getInstance().getSaveDirectory();
        File file = new File(saveDir);
        if (!file.exists()) {
            boolean isMkdirsSuccess = file.mkdirs();
            if (!isMkdirsSuccess) {
                AppLogger.log(this, "GIF Text mkdirs failed!");
            }
        }
        if (!file.exists()) {
            showToast(R.string.error_failed_to_create_folder);
            return;
        }
        // Export runs in the background. The returned path is always the target file; on failure
        // the partial file is deleted, so onPostExecute decides success by whether the file
        // exists.
        new AsyncTask<Void, Integer, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                ProgressBar progressBar = new ProgressBar(GIFTextActivity.this, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setIndeterminate(true);
                loadingDialog = new AlertDialog.Builder(GIFTextActivity.this).setTitle(R.string.processing).setView(progressBar).create();
                loadingDialog.show();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected String doInBackground(Void... params) {
                // The output name is the save directory string followed by the current time in
                // milliseconds and ".gif".
                String path = AppSettings.getInstance().getSaveDirectory() + System.currentTimeMillis() + ".gif";
                GifEncoder gifEncoder = new GifEncoder();
                // Tracks whether the encoder must be closed if an exception occurs; it is cleared
                // before the normal close so a failing close is not repeated in the catch.
                boolean encoderOpen = false;
                try {
                    File file = gifMaterials.get(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the first frame's dimensions without loading its pixels; the
                    // encoder is sized from them.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    gifEncoder.init(width, height, path, GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
                    encoderOpen = true;
                    int itemCount = frameImageView.getGifFrameCount();
                    for (int i = 0; i < gifMaterials.size(); i++) {
                        // Each frame is decoded fully, in gifMaterials order.
                        Bitmap bitmap = BitmapFactory.decodeFile(gifMaterials.get(i).getAbsolutePath());
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        //draw text
                        TextBean text = frameImageView.findTextBeanByPosition(i);
                        TextParams p = frameImageView.getTextsParams();
                        // A frame gets text only when the preview returns a caption for this
                        // 0-based position; other frames are encoded as decoded.
                        if (text != null && p != null) {
                            Bitmap.Config config = bitmap.getConfig();
                            if (config == null) {
                                config = Bitmap.Config.ARGB_8888;
                            }
                            // A mutable copy is needed to draw on it; a null config, which some
                            // decoded formats report, falls back to ARGB_8888.
                            bitmap = bitmap.copy(config, true);
                            Canvas canvas = new Canvas(bitmap);
                            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            paint.setColor(p.getColor());
                            // Text size scales with frame height: a 400 px frame at 1.0x gives 400
                            // * 0.085 = 34 px.
                            paint.setTextSize(h * 0.085f * p.getSize());
                            Rect rect = new Rect();
                            String drawText = text.text;
                            paint.getTextBounds(drawText, 0, drawText.length(), rect);
                            float textWidth = rect.width();
                            float textHeight = rect.height();
                            // Horizontally centred from the measured width. The baseline sits at
                            // 80% of the height plus the text height plus the height offset: for h
                            // = 400, text height 30 and offset 0 it is 320 + 30 = 350, and offset
                            // -1 moves it to 310.
                            canvas.drawText(drawText, (int) ((bitmap.getWidth() - textWidth) * .5f),
                                    (int) (bitmap.getHeight() * .8f + textHeight + bitmap.getHeight() * .1f * p.getHeight()), paint);
                            int progress = (int) ((i + 1) * 1.0f / itemCount);
                            publishProgress(progress);
                        }
                        // Every frame is encoded with the same delay from TextParams, so the
                        // output plays at the speed chosen in the popup.
                        gifEncoder.encodeFrame(bitmap, p.getDelay());
                    }
                    //end encoding
                    encoderOpen = false;
                    gifEncoder.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (encoderOpen) {
                        gifEncoder.close();
                    }
                    // Whatever was written is deleted so the file-exists check reports failure.
                    new File(path).delete();
                }

                return path;
            }

            @Override
            protected void onPostExecute(String saveDirectory) {
                super.onPostExecute(saveDirectory);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                File file = new File(saveDirectory);
                // An existing file means export finished: the gallery is told about the new GIF
                // and the output folder is opened.
                if (file.exists()) {
                    galleryNotifyHelper.notifyGallery(saveDirectory, GalleryNotifier.TYPE_GIF);
                    showToast(R.string.success);
                    AppUtils.openGifFolder(GIFTextActivity.this);
                } else {
                    showToast(R.string.failed);
                }
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(GIFTextActivity.this).setTitle(R.string.exit).setMessage(R.string.exit_edit_page).setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GIFTextActivity.super.onBackPressed();
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }
}
