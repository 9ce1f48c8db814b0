/*
 * Shows a produced GIF or MP4, given as a content Uri extra, together with path, size, resolution
 * and duration rows. It also offers share, delete, rate, home and, for video, external playback.
 * startFlow reads the intent and resolves MediaUriInfo, wires the views, then branches on the MIME
 * type. Any other type, a missing Uri or failed info lookup finishes the screen. The activity is
 * its own click listener, and onClick dispatches by view identity. newInstance starts it without
 * the "compress" extra; with that extra set, back also opens the main screen.
 */
package com.telmetor.gifparser.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lorretec.ImageSaver;
import com.lorretec.ShareHelper;
import com.lorretec.utils.MediaUtils;
import com.lorretec.media.MediaUriInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.DisplayUtils;
import com.common.FormatUtils;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.ActivityNavigator;
import com.telmetor.gifparser.component.RateDialog;
import com.telmetor.gifparser.ui.base.BaseToolbarActivity;
import com.telmetor.gifparser.ui.base.ToolbarWrapperActivity;

import java.io.IOException;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.InputSource;

public class ResultShareActivity extends BaseToolbarActivity implements View.OnClickListener {
    /**
     * Key written by newInstance and read in startFlow.
     */
    private static final String EXTRA_MEDIA_URI = "media_uri";
    private static final String TAG = "ResultShare";

    private GifImageView gifView;
    private ImageView shareView;
    private ImageView deleteView;
    private ImageView starView;
    private ImageView homeView;
    private LinearLayout infoLayout;
    private FrameLayout videoContainer;
    private ImageView videoThumbnail;
    private Uri mediaUri;
    private MediaUriInfo mediaInfo;
    // 是否是压缩模式。压缩模式下点击后退时返回主页面
    private boolean compressMode;
    private String mimeType = "*/*";

    /**
     * An oval with equal width and height, so it is drawn as a circle of action_image_size. It
     * serves as the content of the ripple background.
     */
    private Drawable createCircleBackground(int color) {
        int actionSize = (int) (getResources().getDimension(R.dimen.action_image_size));
        GradientDrawable circleShape = new GradientDrawable();
        circleShape.setShape(GradientDrawable.OVAL);
        circleShape.setSize(actionSize, actionSize);
        circleShape.setColor(color);
        return circleShape;
    }

    /**
     * The given background at rest, with a ripple of pressedColor while pressed.
     */
    private Drawable createPressedBackground(int pressedColor, Drawable background) {
        // With no mask layer, the ripple is clipped to the circle content.
        return new RippleDrawable(ColorStateList.valueOf(pressedColor), background, null);
    }

    /**
     * Opens the video in a player app; false when no app can play it.
     */
    private boolean playVideo(Uri videoUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(videoUri, "video/mp4");
        // Grants the receiving player read access to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void startFlow() {
        super.startFlow();

        ToolbarWrapperActivity.ToolbarConfig toolbarBuilder = getDefaultToolbarConfig();
        toolbarBuilder.setTitle(getResources().getString(R.string.share));
        toolbarBuilder.setMenuColor(Color.WHITE);
        setToolbarStyles(toolbarBuilder);
        Intent intent = getIntent();
        // A null Uri or one whose string is empty shows an error toast and finishes before any
        // view is touched.
        mediaUri = intent.getParcelableExtra(EXTRA_MEDIA_URI);
        compressMode = intent.getBooleanExtra("compress", false);

        if (mediaUri == null || TextUtils.isEmpty(mediaUri.toString())) {
            showToast(R.string.error_no_files_found);
            finish();
            return;
        } else {
            // A null result also finishes the screen, so mediaInfo is non-null from here on, and
            // share in onClick relies on that.
            mediaInfo = MediaUtils.queryMediaInfo(getContentResolver(), mediaUri);
            if(mediaInfo == null) {
                showToast(R.string.exception_invalid_media_path);
                finish();
                return;
            }
        }
        // Must run before the branches below use gifView, videoContainer and videoThumbnail.
        initViews();

        // This local holds the queried type; the field of the same name is set only inside the
        // matching branch.
        String mimeType = mediaInfo.getMimeType();
        long size = mediaInfo.getSize();
        String sizeStr =
                android.text.format.Formatter.formatFileSize(this, size);

        String pathStr = mediaInfo.getPath();
        // All three stay 0 if reading the metadata fails, which displays as a 0x0 resolution.
        int width = 0;
        int height = 0;
        long duration = 0;
        if("image/gif".equalsIgnoreCase(mimeType)) {
            this.mimeType = "image/gif";
            gifView.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            try {
                InputSource.UriSource gifSource =
                        new InputSource.UriSource(getContentResolver(), mediaUri);
                // Reads the GIF header for its size and total duration in milliseconds. recycle
                // frees the decoder, and on IOException the zeros remain while Glide still loads
                // the image.
                GifDecoder decoder = new GifDecoder(gifSource);
                width = decoder.getWidth();
                height = decoder.getHeight();
                duration = decoder.getDuration();
                decoder.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 加载
            Glide
                    .with(this).load(mediaUri).into(gifView);
        }
        else if("video/mp4".equalsIgnoreCase(mimeType)) {
            this.mimeType = "video/mp4";
            gifView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);

            // A grey placeholder fills the thumbnail until Glide has produced a frame.
            ColorDrawable cd = new ColorDrawable(Color.GRAY);
            // 加载
            Glide
                    .with(this).load(mediaUri).apply(new RequestOptions().placeholder(cd)).into(videoThumbnail);
            // 视频播放时长、分辨率以及旋转角度
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                retr.setDataSource(this, mediaUri);
                String durationStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // 播放时长单位为毫秒
                String widthStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String rotationStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

                // A missing metadata value makes parsing throw. The catch then shows an error
                // toast and finishes the screen.
                duration = Long.valueOf(durationStr);
                width = Integer.valueOf(widthStr);
                height = Integer.valueOf(heightStr);
                Integer.valueOf(rotationStr);
            } catch (Exception e) {
                Toast.makeText(this, R.string.error_unknown_error, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                finish();
            } finally {
                try {
                    retr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else { // 错误
            // Any type other than GIF or MP4 closes the screen without building the info rows.
            finish();
            return;
        }
        // Converts 2dp to pixels for the top and bottom padding of both info rows.
        int verticalPadding = DisplayUtils.dp2px(this, 2.0f);
        // 文件路径
        TextView pathView = new TextView(this);
        pathView.setText(getString(R.string.path) + ": " + pathStr);
        pathView.setTextColor(ContextCompat.getColor(this, R.color.textTitleDark));
        pathView.setTextSize(15);
        pathView.setPadding(0, verticalPadding, 0, verticalPadding);
        pathView.setLineSpacing(0, 1.2f);
        infoLayout.addView(pathView,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        // 当前Gif大小信息
        TextView sizeView = new TextView(this);
        sizeView.setText(
                getString(R.string.size) + ": " + (sizeStr) +
                        "    " +
                        getString(R.string.resolution) + ": " + width + "x" + height
        );
        // Both sources give the duration in milliseconds before FormatUtils formats it, with the
        // seconds label added after.
        String durationText = String.format("%s: %s %s",
                getString(R.string.duration), FormatUtils.formatDuration(duration), getString(R.string.second));
        // The duration is appended as a second line under the size and resolution.
        sizeView.setText(sizeView.getText() + "\n" + durationText);
        sizeView.setTextColor(ContextCompat.getColor(this, R.color.RED_400));
        sizeView.setTextSize(15);
        sizeView.setTypeface(null, Typeface.BOLD);
        sizeView.setLineSpacing(0, 1.2f);
        sizeView.setPadding(0, verticalPadding, 0, verticalPadding);
        infoLayout.addView(sizeView,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        // Called last, once every info row has been added to infoLayout.
        onInfoReady();
    }

    private void initViews() {
        gifView = findViewById(R.id.gif_image);
        shareView = findViewById(R.id.iv_share);
        deleteView = findViewById(R.id.iv_delete);
        starView = findViewById(R.id.iv_star);
        homeView = findViewById(R.id.iv_nav_home);
        infoLayout = findViewById(R.id.ll_info);
        videoContainer = findViewById(R.id.video_view);
        videoThumbnail = findViewById(R.id.video_image);

        shareView.setBackground(createPressedBackground(
                Color.LTGRAY,
                createCircleBackground(Color.parseColor("#1CA9E4")))
        );
        deleteView.setBackground(createPressedBackground(
                Color.LTGRAY,
                createCircleBackground(Color.parseColor("#EC5363")))
        );
        starView.setBackground(createPressedBackground(
                Color.LTGRAY,
                createCircleBackground(Color.parseColor("#559BE8")))
        );
        homeView.setBackground(createPressedBackground(
                Color.LTGRAY,
                createCircleBackground(Color.parseColor("#f2bd42")))
        );

        // All four action views and the video container route their clicks to onClick in this
        // activity.
        shareView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        starView.setOnClickListener(this);
        homeView.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
    }

    // 更多Gif信息确认完毕
    public void onInfoReady() {

    }

    @Override
    public void onBackPressed() {
        // In compress mode the main screen is opened and this one finished before the default back
        // handling runs.
        if(compressMode) {
            ActivityNavigator.openMain(this);
            finish();
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == shareView) {
            // Shares with the queried MIME type, empty text and the share string as the chooser
            // title.
            ShareHelper.share(
                    this,
                    mediaUri,
                    mediaInfo.getMimeType(),
                    "",
                    getString(R.string.share)
            );
        }
        else if (v == deleteView) {
            try {
                // On success the screen closes; a false result or any exception shows the generic
                // error toast and leaves it open.
                boolean success = ImageSaver.delete(this, mediaUri);
                if (success) {
                    showToast(R.string.success);
                    finish();
                } else {
                    showToast(R.string.error_unknown_error);
                }

            } catch (Exception e) {
                e.printStackTrace();
                showToast(R.string.error_unknown_error);
            }
        }
        else if (v == starView) {
            new RateDialog(this).showRateDialog();
        }
        else if (v == videoContainer) {
            // 视频播放
            if(mimeType.equalsIgnoreCase("video/mp4")
                    && !playVideo(mediaUri)) {
                Toast.makeText(this, "未找到视频播放器", Toast.LENGTH_SHORT).show();
            }
        }
        else if(v == homeView) {
            ActivityNavigator.openMain(this);
        }
    }

    /**
     * Does not set the "compress" extra, so screens opened this way return normally on back.
     */
    public static void newInstance(Activity activity, Uri mediaUri) {
        Intent intent = new Intent(activity, ResultShareActivity.class);
        intent.putExtra(EXTRA_MEDIA_URI, mediaUri);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_gif_result_share;
    }
}
