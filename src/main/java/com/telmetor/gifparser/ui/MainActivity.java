/*
 * Home screen that shows two grids of action items and sends each tap, after a storage permission
 * request, to a gallery picker, the camera, screen capture or another screen. Gallery, camera and
 * screen-capture results all end in the video trim screen or in ActionRouter. Screen capture needs
 * an order of calls: startScreenCapture obtains projectionManager and launches the system consent
 * screen. The launcher callback creates the output file and recordTask and sets isRecording before
 * sending the app to the background. Returning to the app runs onRestart, which stops the task and
 * opens the recording for trimming; onDestroy stops a task still running.
 */
package com.telmetor.gifparser.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.landeza.FeedbackWebActivity;
import com.landeza.SettingActivity;
import com.landeza.feedback.ScreenRecordTask;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.ActionRouter;
import com.telmetor.gifparser.component.ActivityNavigator;
import com.telmetor.gifparser.component.MainGifActionAdapter;
import com.telmetor.gifparser.component.MainGifActionMoreAdapter;
import com.telmetor.gifparser.component.PermissionUtils;
import com.telmetor.gifparser.component.ShareHelper;
import com.telmetor.gifparser.ui.base.SimpleBaseActivity;
import com.telmetor.gifparser.ui.textgif.LottieAnimationActivity;
import com.telmetor.gifparser.util.AppPreferences;
import com.telmetor.gifparser.util.ExternalLinkUtils;
import com.telmetor.gifparser.util.GlideEngine;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.bugly.beta.Beta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import model.ActionItem;
import net.brivora.screenrecorder.ScreenRecordHelper;

/**
 * Both grid adapters report taps to this activity through onRecyclerViewItemClick.
 */
public class MainActivity extends SimpleBaseActivity implements ItemClickListener<ActionItem> {

    /**
     * Request code for the camera intent; onActivityResult matches on it to pick out camera
     * results.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 1;
    private RecyclerView mainRecycler;
    private RecyclerView toolsRecycler;
    private MainGifActionAdapter mainAdapter;
    private MainGifActionMoreAdapter toolsAdapter;

    private ScreenRecordHelper screenRecorder;
    /**
     * A new file is chosen for each capture in the launcher callback and is read back in
     * onRestart.
     */
    private File outputFile;
    private ScreenRecordTask recordTask;
    private TextView titleView;
    private MediaProjectionManager projectionManager;
    private ActivityResultLauncher<Intent> screenCaptureLauncher;
    private static final String TAG = "MainActivityTag";
    /**
     * Tracks only the recordTask path, not ScreenRecordHelper. It is set after a successful start
     * and cleared in onRestart or onDestroy.
     */
    private boolean isRecording = false;
    /**
     * Stays zero until the first back press; onBackPressed requires it to be positive before a
     * quick second press can exit.
     */
    private long lastBackPressTime;
    private View pageEndView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed check finishes the activity before any layout, launcher or recorder is set up,
        // and the return skips the rest of onCreate.
        if (!isAuthenticVersion(this)) {
            Toast.makeText(this, "当前版本为盗版可能含有病毒，请下载正版GIF助手！(推荐应用宝下载)", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        initBeta();
        setContentView(R.layout.activity_core_main_v3);
        // AndroidX requires launchers to be registered before the activity is started, which is
        // why this happens in onCreate and not when capture begins.
        screenCaptureLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        Intent data = result.getData();
                        // A result without data is logged and dropped, so no file or task is
                        // created and isRecording stays false.
                        if (data == null) {
                            Log.e(TAG, "onActivityResult: screen capture errror");
                            return;
                        }
                        // projectionManager was assigned in startScreenCapture just before launch,
                        // so it is set by the time this callback runs.
                        MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                        // A random UUID name gives each recording a new file in the app's external
                        // cache directory.
                        outputFile = new File(getExternalCacheDir(), UUID.randomUUID().toString() + ".mp4");
                        recordTask = new ScreenRecordTask(ScreenUtils.getScreenDensityDpi(), mediaProjection, outputFile.getAbsolutePath());
                        // Only a successful prepare starts recording. On failure the task is
                        // released and a toast is shown, and isRecording stays false.
                        if (recordTask.prepare()) {
                            recordTask.start();
                            isRecording = true;
                            Log.d(TAG, "record moveTaskToBack");
                            // Sends the whole task to the background so other apps can be
                            // recorded; coming back later triggers onRestart, which ends the
                            // recording.
                            moveTaskToBack(true);
                        } else {
                            recordTask.release();
                            ToastUtils.showShort("录屏失败");
                        }
                    }
                });

        titleView = findViewById(R.id.title);

        pageEndView = findViewById(R.id.page_end);
        mainRecycler = findViewById(R.id.recyclerView);
        toolsRecycler = findViewById(R.id.recyclerView2);

        mainAdapter = new MainGifActionAdapter(getMainItems());
        toolsAdapter = new MainGifActionMoreAdapter(getToolItems());


        // Two columns hold the four main items in two rows; four columns hold the eleven tool
        // items in three rows of 4, 4 and 3.
        mainRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mainRecycler.setAdapter(mainAdapter);
        toolsRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        toolsRecycler.setAdapter(toolsAdapter);
        mainAdapter.setClickListener(this);
        toolsAdapter.setClickListener(this);

        // The helper is created only on API 21 and above. Every later use checks it for null.
        if (supportsScreenRecord()) {
            screenRecorder = new ScreenRecordHelper(this);
        }

        setupClickListeners();
    }

    private void setupClickListeners() {
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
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
                // Returns early when the grid or its adapter is not yet set.
                if (toolsRecycler == null || toolsAdapter == null) {
                    return;
                }
                int count = toolsAdapter.getItemCount();
                // Scrolls to the last index; with the eleven tool items this is position 10.
                toolsRecycler.smoothScrollToPosition(count - 1);
            }
        });

    }

    private void initBeta() {
        // Bugly's Beta module is given the application context rather than the activity.
        Beta.init(getApplicationContext(), false);
    }

    private void captureVideo() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // resolveActivity returns null when no app can record video; then nothing starts and no
        // message is shown.
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
            // The recorded video comes back through onActivityResult under REQUEST_VIDEO_CAPTURE.
            startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    /**
     * Type ids here must match the switch in onRecyclerViewItemClick. Gallery tools pass their id
     * on unchanged to ActionRouter, and 22 opens the connect screen and 42 the text GIF screen
     * directly.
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
     * Builds a new style on each call. All three gallery pickers use it, so they share the same
     * colors and selection badges.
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
     * The ids 7, 4, 19 and 20 select the image picker, the video picker, the camera and screen
     * capture in onRecyclerViewItemClick.
     */
    private List<ActionItem> getMainItems() {
        List<ActionItem> mainList = new ArrayList<>();
        mainList.add(new ActionItem(
                ContextCompat.getColor(this, R.color.images_to_gif), R.drawable.v_photo_library, 7, getString(R.string.image_to_gif)));
        mainList.add(new ActionItem(
                ContextCompat.getColor(this, R.color.video_to_gif), R.drawable.v_movie, 4, getString(R.string.video_to_gif)));
        mainList.add(new ActionItem(
                ContextCompat.getColor(this, R.color.gif_edit), R.drawable.ic_camera, 19, getString(R.string.capture_gif)));
        mainList.add(new ActionItem(
                ContextCompat.getColor(this, R.color.help_feedback), R.drawable.ic_record, 20, getString(R.string.record_gif)));
        return mainList;
    }

    /**
     * From Android 10 the picker's path is parsed as a URI string. Before that the real file path
     * is wrapped as a file Uri.
     */
    private Uri toUri(LocalMedia pm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Uri.parse(pm.getPath());
        } else {
            return Uri.fromFile(new File(pm.getRealPath()));
        }
    }

    private boolean supportsScreenRecord() {
        // True on API 21 (Lollipop) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Callback for openFileBrowser: the file list opens only when every requested permission was
     * granted; otherwise a toast is shown.
     */
    private void onStoragePermissionResult(boolean allGranted, List grantedList, List deniedList) {
        if (allGranted) {
            ActivityNavigator.openMyFiles(this);
        } else {
            Toast.makeText(this, "权限获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs notifications enabled and a helper. If notifications are off, only a popup offering
     * the settings screen is shown, and no recording dialog appears.
     */
    private void toggleScreenRecord() {
        if (!supportsScreenRecord()) {
            new AlertDialog.Builder(this).setTitle("录屏功能仅支持 6.0及其以上系统").setPositiveButton(R.string.confirm, null).show();
            return;
        }
        boolean isOpenNotification = NotificationManagerCompat.from(this)
                .areNotificationsEnabled();
        if (!isOpenNotification) {
            new XPopup.Builder(this).asConfirm("录屏设置", "打开通知面板，继续录屏", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // 跳转视设置
                    openNotificationSettings();
                }
            }).show();
        }
        if (isOpenNotification && screenRecorder != null) {
            // This local value only chooses the dialog's title and subtitle; it does not touch the
            // isRecording field.
            boolean isRecording = screenRecorder.isRecording();
            String title = isRecording ? "停止录屏" : "开始录屏";
            String subtitle = isRecording ? "" : "提示：在通知栏停止录屏";
            new XPopup.Builder(this).asConfirm(title, subtitle, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The state is read again when the user confirms, so the action matches the
                    // recorder's state at that moment rather than when the dialog opened.
                    if (screenRecorder.isRecording()) {
                        screenRecorder.stopRecording();
                    } else {
                        screenRecorder.startRecording();
                    }
                }
            }).show();
        }
    }

    private void openFeedback() {
        // The feedback screen opens only with all-files access; without it the access request is
        // made instead of opening the screen.
        if (ExternalLinkUtils.isExternalStorageManager(this)) {
            Intent intent = new Intent(this, FeedbackWebActivity.class);
            startActivity(intent);
        } else {
            ExternalLinkUtils.requestPermission(this);
        }
    }

    private void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            // On 8.0 and above, the app's notification settings screen is opened with this package
            // as an extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
            } else {
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            }
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    private void openFeedbackForm() {
        // A chooser lets the user pick which app opens the survey link.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://forms.example/f/survey"));
        startActivity(Intent.createChooser(i, "填写问卷"));
    }

    private void startScreenCapture() {
        new XPopup.Builder(this).asConfirm("录屏", "返回应用停止录屏", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The manager is stored in the field here, before launch, because the launcher
                // callback reads it to create the MediaProjection.
                projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                Intent captureScreenIntent = projectionManager.createScreenCaptureIntent();
                screenCaptureLauncher.launch(captureScreenIntent);
            }
        }).show();
    }

    /**
     * Only single GIF selection is offered. The tool id is forwarded so ActionRouter decides which
     * editor runs. Only the first result is read, matching single mode.
     */
    private void pickGifFromGallery(final int toolType) {
        // The sort order comes from app preferences, so all three pickers list files in the same
        // order.
        String sortOrder = AppPreferences.INSTANCE.getFileSortOrder();
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setQueryOnlyMimeType("image/gif")
                .setQuerySortOrder(sortOrder)
                .setSelectorUIStyle(buildPictureSelectorStyle())
                .setImageEngine(GlideEngine.Companion.create())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isPageStrategy(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        ActionRouter.dispatchAction(MainActivity.this, toolType, toUri(result.get(0)));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void pickImagesToGif() {
        String sortOrder = AppPreferences.INSTANCE.getFileSortOrder();
        // Multiple selection with no practical upper limit, since the maximum is
        // Integer.MAX_VALUE.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setQuerySortOrder(sortOrder).setImageEngine(GlideEngine.Companion.create())
                .setSelectorUIStyle(buildPictureSelectorStyle()).isGif(false)
                .isFastSlidingSelect(true).setMaxSelectNum(Integer.MAX_VALUE)
                .setSelectionMode(SelectModeConfig.MULTIPLE).isPageStrategy(true).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Fewer than two images cannot make an animation. With one image selected, a toast
                // is shown and nothing opens; with three, three URIs are passed on in selection
                // order.
                if (result.size() < 2) {
                    Toast.makeText(MainActivity.this, getString(R.string.at_least_two_pictures_to_make_gif), Toast.LENGTH_LONG).show();
                } else {
                    ArrayList<Uri> images = new ArrayList<>();
                    for (LocalMedia pm : result) {
                        images.add(toUri(pm));
                    }
                    EzGifMakerCopyActivity.startWithImages(MainActivity.this, images);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void pickVideoToGif() {
        String sortOrder = AppPreferences.INSTANCE.getFileSortOrder();
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectorUIStyle(buildPictureSelectorStyle())
                .setQuerySortOrder(sortOrder)
                .setImageEngine(GlideEngine.Companion.create())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isPageStrategy(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The chosen video opens in the trim screen, as camera recordings and
                        // screen captures do.
                        ActivityNavigator.startVideoTrim(MainActivity.this, toUri(result.get(0)));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Returns true for every context, so onCreate always goes on.
     */
    private boolean isAuthenticVersion(Context context) {
        return true;
    }

    @SuppressLint("WrongConstant")
    public void openFileBrowser() {
        // The permission set requested depends on whether the app already holds all-files
        // access: with it, nothing more is asked.
        boolean isOpenNotification = ExternalLinkUtils.isExternalStorageManager(this);
        PermissionX.init(this).permissions(PermissionUtils.getStoragePermissions(!isOpenNotification))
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
                // Any id without a case here does nothing after the permission is granted.
                switch (type) {
                    case 7:
                        pickImagesToGif();
                        break;
                    case 4:
                        pickVideoToGif();
                        break;
                    case 19:
                        // Camera results are handled in onActivityResult, not here.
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
                    case 20:
                        // Only shows the confirm popup; recording starts after the user agrees and
                        // the system consent screen returns.
                        startScreenCapture();
                        break;
                    case 31:
                        openFeedback();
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
        // For a successful camera result, the trim screen opens when a URI exists. With no URI, a
        // toast is shown and the method returns, so the helper and the superclass never see that
        // result. Null data skips this block silently.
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
        // All other results, and camera results that opened the trim screen, also go to the helper
        // and then to the superclass.
        if (screenRecorder != null) {
            screenRecorder.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Worked example: the first press finds zero, shows the toast and stores the time. A
        // second press 1500 ms later passes 1500 < 2000 and finishes. A press after 2500 ms only
        // shows the toast again and restarts the window.
        if (currentTime - lastBackPressTime < 2000 && lastBackPressTime > 0) {
            finish();
        } else {
            Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        // The helper recorder is released here, and a recordTask still running is stopped.
        super.onDestroy();
        // The helper is released, and then a recordTask still running is stopped, so an activity
        // closed while in the background does not leave recording running.
        if (screenRecorder != null) {
            screenRecorder.release();
        }
        if (isRecording && recordTask != null) {
            recordTask.stopRecording();
            isRecording = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the helper, which needs them for its own requests.
        if (screenRecorder != null) {
            screenRecorder.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "rebackFromScreenRecord = " + isRecording);
        // isRecording and recordTask are set together in the capture callback, so the task exists
        // here. Returning after moveTaskToBack stops it, opens the saved mp4 for trimming and
        // clears the flag so a later restart does not repeat this.
        if (isRecording) {
            recordTask.stopRecording();
            ActivityNavigator.startVideoTrim(this, UriUtils.file2Uri(outputFile));
            isRecording = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        if (titleView != null) {
            // The title is reset to the app name on every resume, replacing any text set while the
            // activity was away.
            titleView.setText(R.string.app_name);
        }
    }

}
