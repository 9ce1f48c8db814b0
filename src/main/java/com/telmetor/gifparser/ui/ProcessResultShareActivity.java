/*
 * Result screen for a produced GIF or MP4 whose path comes in the "media" extra. It previews the
 * file, lists its path, size and resolution, and offers share, delete and rate buttons; tapping
 * the video thumbnail opens the video. setLayoutRes supplies the layout, and startFlow overrides a
 * BaseToolbarActivity hook. startFlow styles the toolbar, checks the file, runs initView, and sets
 * type from the extension, which later decides what onClick shares or opens. It then adds the info
 * rows and requests an ad. gifDrawable is kept until onDestroy recycles it.
 */
package com.telmetor.gifparser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.interfaces.AdsInitializer;
import com.telmetor.gifparser.ads.AdManager;
import com.telmetor.gifparser.ui.base.BaseToolbarActivity;
import com.telmetor.gifparser.ui.base.ToolbarWrapperActivity;
import com.telmetor.gifparser.ui.dialog.RateDialog;

import telmetor.github.helper.view.DisplayUtils;
import telmetor.github.helper.view.RippleDrawables;
import telmetor.github.helper.share.ShareUtils;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ProcessResultShareActivity extends BaseToolbarActivity implements View.OnClickListener, AdsInitializer {

    private static final String TAG = "ResultShare";

    /**
     * Builds the intent without starting it; newInstance starts it directly. Both put the path
     * under the "media" key that startFlow reads.
     */
    public static Intent getShareIntent(Context context, String fileAbsolutePath) {
        Intent intent = new Intent(context, ProcessResultShareActivity.class);
        intent.putExtra("media", fileAbsolutePath);
        return intent;
    }

    public static void newInstance(Activity context, String fileAbsolutePath) {
        Intent intent = new Intent(context, ProcessResultShareActivity.class);
        intent.putExtra("media", fileAbsolutePath);
        context.startActivity(intent);
    }

    private GifImageView gifImageView;
    private ImageView ivShare;
    private ImageView ivDelete;
    private ImageView ivStar;
    private LinearLayout infoLayout;
    private GifDrawable gifDrawable;
    /**
     * Stays empty until startFlow reads the extra.
     */
    private String mediaPath = "";

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_gif_result_share;
    }

    private String type = "*/*";

    @Override
    protected void startFlow() {
        super.startFlow();

        ToolbarWrapperActivity.ToolbarConfig defaultToolbarConfig = getDefaultToolbarConfig();
        defaultToolbarConfig.setTitle(getResources().getString(R.string.share));
        defaultToolbarConfig.setMenuColor(Color.WHITE);
        setToolbarStyles(defaultToolbarConfig);

        Intent intent = getIntent();
        mediaPath = intent.getStringExtra("media");

        // The return keeps the rest of startFlow from running without a usable path; the toast is
        // still requested after finish.
        if (TextUtils.isEmpty(mediaPath)) {
            finish();
            showToast(R.string.error_no_files_found);
            return;
        }

        File file = new File(mediaPath);
        if (!file.exists()) {
            finish();
            showToast(R.string.error_no_files_found);
            return;
        }
        // initView must run before the branch below, because that branch uses gifImageView,
        // videoLayout and videoImageView.
        initView();
        //set file size and resolution
        String human_file_size = Formatter.formatFileSize(this, file.length());
        String lowerCase = mediaPath.toLowerCase();
        // Width and height stay 0 when the file is neither GIF nor MP4 or the GIF or MP4 fails to load,
        // so the row then reads "0x0".
        int width = 0;
        int height = 0;
        // The path is lowercased first, so ".GIF" and ".MP4" match too.
        if (lowerCase.endsWith(".gif")) {
            type = "image/gif";
            gifImageView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            // If loading fails, gifDrawable stays null and the resolution row reads "0x0".
            try {
                gifDrawable = new GifDrawable(mediaPath);
                gifImageView.setImageDrawable(gifDrawable);
            } catch (Exception e) {
                showToast(R.string.error_unknown_error);
                e.printStackTrace();
            }
            if (gifDrawable != null) {
                width = gifDrawable.getIntrinsicWidth();
                height = gifDrawable.getIntrinsicHeight();
            }
        } else if (lowerCase.endsWith(".mp4")) {
            type = "video/mp4";
            gifImageView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().e(new ColorDrawable(Color.GRAY));
            // Glide draws a still frame from the video file into the thumbnail view.
            Glide.with(this).load(file)
                 .apply(options)
                 .into(videoImageView);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                //根据文件路径获取视频信息
                retriever.setDataSource(mediaPath);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String sWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String sHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String sRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

                // Values are parsed in order, and any missing key throws into the catch. If the
                // duration is missing, neither dimension is set; if only the height is missing,
                // width keeps its parsed value. Width and height are the stored values, with no
                // rotation applied.
                Long _duration = Long.valueOf(duration);
                width = Integer.valueOf(sWidth);
                height = Integer.valueOf(sHeight);
                int rotation = Integer.valueOf(sRotation);
            } catch (Exception e) {
                showToast(R.string.error_unknown_error);
                e.printStackTrace();
            } finally {
                // Releases the retriever whether or not the values were read.
                retriever.release();
            }
        }

        // A 2dp vertical padding, converted to pixels, is applied to both info rows.
        int pad = DisplayUtils.dp2px(this, 2);
        TextView tv_content = new TextView(this);
        tv_content.setText(getString(R.string.path) + ": " + mediaPath);
        tv_content.setTextColor(ContextCompat.getColor(this, R.color.textTitleDark));
        tv_content.setTextSize(15);
        tv_content.setPadding(0, pad, 0, pad);
        tv_content.setLineSpacing(0, 1.2f);

        // Rows are appended to infoLayout in order: the path first, then size and resolution.
        infoLayout.addView(tv_content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_content2 = new TextView(this);
        tv_content2.setText(getString(R.string.size) + ": " + human_file_size
                + "    " + getString(R.string.resolution) + ": " + width + "x" + height);
        tv_content2.setTextColor(ContextCompat.getColor(this, R.color.RED_400));
        tv_content2.setTextSize(15);
        tv_content2.setTypeface(null, Typeface.BOLD);
        tv_content2.setLineSpacing(0, 1.2f);
        tv_content2.setPadding(0, pad, 0, pad);

        infoLayout.addView(tv_content2, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Ads are requested only after the file has been validated; the early exits above skip
        // this.
        initAds();
    }

    /**
     * Both fields are assigned in initView and used by startFlow and onClick.
     */
    private FrameLayout videoLayout;
    private ImageView videoImageView;

    private void initView() {
        gifImageView = (GifImageView) findViewById(R.id.gif_image);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivStar = (ImageView) findViewById(R.id.iv_star);
        infoLayout = (LinearLayout) findViewById(R.id.ll_info);

        videoLayout = (FrameLayout) findViewById(R.id.video_view);
        videoImageView = (ImageView) findViewById(R.id.video_image);


        // Each action button gets an oval of its own color under a light-gray ripple.
        ivShare.setBackground(RippleDrawables.createRipple(Color.LTGRAY,
                getShapeDrawable(Color.parseColor("#1CA9E4"))));

        ivDelete.setBackground(RippleDrawables.createRipple(Color.LTGRAY,
                getShapeDrawable(Color.parseColor("#EC5363"))));

        ivStar.setBackground(RippleDrawables.createRipple(Color.LTGRAY,
                getShapeDrawable(Color.parseColor("#559BE8"))));

        ivShare.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivStar.setOnClickListener(this);

        // The video container is clickable so a tap can open the MP4; onClick ignores the tap for
        // other types.
        videoLayout.setOnClickListener(this);
    }

    private Drawable getShapeDrawable(int color) {
        // getDimension returns pixels as a float, which is truncated to an int for the oval's
        // size.
        int iconSize = (int) getResources().getDimension(R.dimen.action_image_size);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setSize(iconSize, iconSize);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    @Override
    public void onClick(View v) {
        if (v == ivShare) {
            // share the file (support gif&mp4)
            if (type.equalsIgnoreCase("video/mp4")) {
                ShareUtils.shareVideo(this, new File(mediaPath));
            } else if (type.equalsIgnoreCase("image/gif")) {
                ShareUtils.shareGif(this, "Share", mediaPath);
            }
        } else if (v == ivDelete) {
            // delete current file
            File file = new File(mediaPath);
            // A tap deletes at once, with no confirmation. On success the screen closes without
            // setting a result.
            boolean delete = file.delete();
            if (delete) {
                showToast(R.string.success);
                finish();
            } else {
                showToast(R.string.error_unknown_error);
            }
        } else if (v == ivStar) {
            new RateDialog(this).show();
        } else if (v == videoLayout) {
            if (type.equalsIgnoreCase("video/mp4")) {
                ShareUtils.openVideo(this, new File(mediaPath));
            }
        }
    }

    @Override
    public void initAds() {
        // "result_share" is the placement key handed to AdManager for this screen.
        AdManager.showAd(this, "result_share");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the GIF's native buffers. The field is nulled so a later call skips recycling.
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }
}
