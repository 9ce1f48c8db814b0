package com.telmetor.gifparser.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.ActivityNavigator;
import com.telmetor.gifparser.component.MainGifActionAdapter;
import com.telmetor.gifparser.component.MainGifActionMoreAdapter;
import com.telmetor.gifparser.component.PermissionUtils;
import com.telmetor.gifparser.component.ShareHelper;
import com.telmetor.gifparser.ui.base.SimpleBaseActivity;
import com.telmetor.gifparser.ui.textgif.LottieAnimationActivity;
import com.telmetor.gifparser.util.AppPreferences;
import com.telmetor.gifparser.util.ImageEngine2;
import com.telmetor.gifparser.util.ItemClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.bugly.beta.Beta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.ActionItem;

public class MainActivity extends SimpleBaseActivity implements ItemClickListener<ActionItem> {

    /**
     * Request code that onActivityResult checks to pick out camera results.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 1;
    private RecyclerView mainRecycler;
    private RecyclerView toolsRecycler;
    private MainGifActionAdapter mainAdapter;
    private MainGifActionMoreAdapter toolsAdapter;

    private TextView titleView;
    private static final String TAG = "MainActivityTag";
    private long lastBackPressTime;
    private View pageEndView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check fails, the method returns before any layout is set.
        if (!isAuthenticVersion(this)) {
            Toast.makeText(this, "当前版本为盗版可能含有病毒，请下载正版GIF助手！(推荐应用宝下载)", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        initBeta();
        setContentView(R.layout.activity_core_main_v3);
        titleView = findViewById(R.id.title);

        pageEndView = findViewById(R.id.page_end);
        mainRecycler = findViewById(R.id.recyclerView);
        toolsRecycler = findViewById(R.id.recyclerView2);

        mainAdapter = new MainGifActionAdapter(getMainItems());
        toolsAdapter = new MainGifActionMoreAdapter(getToolItems());


        // The main features and the tools use two-column grids (a tool tile is a row with its
        // name), and both share this activity as click listener.
        mainRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mainRecycler.setAdapter(mainAdapter);
        toolsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        toolsRecycler.setAdapter(toolsAdapter);
        mainAdapter.setClickListener(this);
        toolsAdapter.setClickListener(this);

        setupClickListeners();
    }

    private void setupClickListeners() {
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
            }
        });
        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DocActivity.class));
            }
        });
        findViewById(R.id.bt_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFileBrowser();
            }

        });
        findViewById(R.id.page_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views may not be set up yet when this runs, so it returns early.
                if (toolsRecycler == null || toolsAdapter == null) {
                    return;
                }
                int count = toolsAdapter.getItemCount();
                toolsRecycler.smoothScrollToPosition(count - 1);
            }
        });

    }

    private void initBeta() {
        Beta.init(getApplicationContext(), false);
    }

    private void captureVideo() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // With no app able to handle video capture, nothing happens and no message is shown.
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    /**
     * Type ids here must match the switch in onRecyclerViewItemClick. Gallery tools pass their id
     * on unchanged to PickMediaActivity, which hands the picked GIF to ActionRouter; 22 opens the
     * connect screen and 42 the text GIF screen directly.
     */
    private List<ActionItem> getToolItems() {
        List<ActionItem> list = new ArrayList<>();
        list.add(new ActionItem(Color.RED, R.drawable.action_quick, 21, getString(R.string.quick_edit_gif)));
        list.add(new ActionItem(Color.RED, R.drawable.v_gif_to_video, 10, getString(R.string.gif_to_video)));
        list.add(new ActionItem(Color.RED, R.drawable.ic_split, 0, getString(R.string.title_gif_splitter)));
        list.add(new ActionItem(Color.RED, R.drawable.ic_add_text, 11, getString(R.string.gif_add_text)));
        list.add(new ActionItem(Color.RED, R.drawable.ic_compress, 13, getString(R.string.gif_compress)));
        list.add(new ActionItem(Color.RED, R.drawable.v_keyboard_backspace, 14, getString(R.string.gif_reverse)));
        list.add(new ActionItem(Color.RED, R.drawable.ic_play_circle, 2, getString(R.string.gif_player)));
        list.add(new ActionItem(Color.RED, R.drawable.ic_crop, 16, getString(R.string.gif_crop)));
        list.add(new ActionItem(Color.RED, R.drawable.ic_rotate_right, 15, getString(R.string.gif_rotate)));
        list.add(new ActionItem(Color.RED, R.drawable.ic_connect, 22, "GIF拼接"));
        list.add(new ActionItem(Color.RED, R.drawable.ic_text_gif, 42, getString(R.string.main_text_gif), true));
        return list;
    }

    /**
     * A new style is built on every call for the video picker.
     */
    private PictureSelectorStyle buildPictureSelectorStyle() {
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();

        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(this, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        bottomNavBarStyle.setBottomNarBarBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_white));
        bottomNavBarStyle.setBottomSelectNumResources(R.drawable.ps_demo_blue_num_selected);
        bottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(this, R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(this, R.color.ps_color_53575e));

        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(true);
        selectMainStyle.setSelectBackground(R.drawable.ps_demo_blue_num_selector);
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_white));
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_demo_preview_blue_num_selector);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(this, R.color.ps_color_9b));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        selectMainStyle.setSelectText(getString(R.string.ps_completed));

        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);

        return selectorStyle;
    }

    /**
     * Main ids 7, 4 and 19 route to image picking, video picking and camera capture.
     */
    private List<ActionItem> getMainItems() {
        List<ActionItem> mainList = new ArrayList<>();
        mainList.add(new ActionItem(
                ContextCompat.getColor(this, R.color.images_to_gif), R.drawable.v_photo_library, 7, getString(R.string.image_to_gif)));
        mainList.add(new ActionItem(
                ContextCompat.getColor(this, R.color.video_to_gif), R.drawable.v_movie, 4, getString(R.string.video_to_gif)));
        mainList.add(new ActionItem(
                ContextCompat.getColor(this, R.color.gif_edit), R.drawable.ic_camera, 19, getString(R.string.capture_gif)));
        return mainList;
    }

    /**
     * From Q on, the selector's path is parsed directly as a URI. Earlier versions build a file
     * URI from the real path.
     */
    private Uri toUri(LocalMedia pm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Uri.parse(pm.getPath());
        } else {
            return Uri.fromFile(new File(pm.getRealPath()));
        }
    }

    private void onStoragePermissionResult(boolean allGranted, List grantedList, List deniedList) {
        // On full grant the file list opens. Any denial shows a toast instead.
        if (allGranted) {
            ActivityNavigator.openMyFiles(this);
        } else {
            Toast.makeText(this, "权限获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void openFeedbackForm() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://forms.example/f/survey"));
        startActivity(Intent.createChooser(i, "填写问卷"));
    }

    /**
     * The GIF is picked in the app's own picker. The tool id is forwarded so the picker hands the
     * chosen GIF to the editor it names.
     */
    private void pickGifFromGallery(final int toolType) {
        PickMediaActivity.start(this, PickMediaActivity.TYPE_GIF, toolType);
    }

    /**
     * Several still images are picked in order in the app's own picker, whose next button opens
     * the GIF maker with them.
     */
    private void pickImagesToGif() {
        PickMediaActivity.start(this, PickMediaActivity.TYPE_IMAGE, 7);
    }

    private void pickVideoToGif() {
        String sortOrder = AppPreferences.INSTANCE.getFileSortOrder();
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectorUIStyle(buildPictureSelectorStyle())
                .setQuerySortOrder(sortOrder)
                .setImageEngine(ImageEngine2.Companion.create())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isPageStrategy(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Single selection, so only the first video is opened.
                        ActivityNavigator.startVideoTrim(MainActivity.this, toUri(result.get(0)));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private boolean isAuthenticVersion(Context context) {
        return true;
    }

    @SuppressLint("WrongConstant")
    public void openFileBrowser() {
        // The media read permissions of this Android version.
        PermissionX.init(this).permissions(PermissionUtils.getStoragePermissions(true))
                .request(
                        this::onStoragePermissionResult
                );
    }

    @Override
    public void onRecyclerViewItemClick(View view, ActionItem item) {
        // Every item first asks for the media read permissions of this Android version. On denial
        // nothing is routed and only a toast is shown.
        PermissionX.init(this).permissions(
                PermissionUtils.getStoragePermissions(true)
        ).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (!allGranted) {
                    ToastUtils.showShort("获取权限失败");
                    return;
                }
                // type ids as set in getMainItems() and getToolItems()
                int type = item.getType();
                // A type with no case here does nothing.
                switch (type) {
                    case 7:
                        pickImagesToGif();
                        break;
                    case 4:
                        pickVideoToGif();
                        break;
                    case 19:
                        captureVideo();
                        break;
                    case 21:
                    case 0:
                    case 2:
                    case 13:
                    case 11:
                    case 14:
                    case 15:
                    case 16:
                    case 10:
                    case 18:
                        pickGifFromGallery(type);
                        break;
                    case 32:
                        ShareHelper.share(MainActivity.this);
                        break;
                    case 22:
                        startActivity(new Intent(MainActivity.this, GifConnectActivity.class));
                        break;
                    case 42:
                        startActivity(new Intent(MainActivity.this, LottieAnimationActivity.class));
                        break;

                    case 40:
                        openFeedbackForm();
                        break;
                }

            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A camera result with a URI opens the video editor. A missing URI shows a toast and
        // returns, skipping super. Any other result is passed to super.
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK) {
            if (data != null) {
                Uri videoUri = data.getData();
                if (videoUri != null) {
                    ActivityNavigator.startVideoTrim(this, videoUri);
                } else {
                    Toast.makeText(this, R.string.error_no_files_found, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // The lastBackPressTime > 0 guard keeps the very first press from exiting. Example: a
        // press at 10000 ms and another at 11500 ms differ by 1500, under 2000, so the screen
        // closes. A second press at 12500 ms shows the toast again and restarts the window.
        if (currentTime - lastBackPressTime < 2000 && lastBackPressTime > 0) {
            finish();
        } else {
            Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // The title is reset on every resume.
        if (titleView != null) {
            titleView.setText(R.string.app_name);
        }
    }

}
