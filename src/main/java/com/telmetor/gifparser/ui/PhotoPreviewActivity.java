/*
 * Shows one image file, whose path arrives as an intent extra, full screen, with buttons to share
 * it, show its details or delete it. onCreate reads the path and inflates the layout and calls
 * initView only when the file exists; otherwise it shows a toast and finishes. initView picks
 * between a GifDrawable and Glide for the preview. The GifDrawable it keeps is what onClick later
 * uses to choose between GIF and plain-image details, and what onDestroy recycles. A successful
 * delete returns RESULT_DELETE with the removed path, so the caller that started this screen
 * through gotoPhotoViewActivity can react in onActivityResult.
 */
package com.telmetor.gifparser.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.base.BaseLanguageActivity;
import com.telmetor.gifparser.ui.base.StyleDialogFragment;
import com.github.chrisbanes.photoview.PhotoView;

import telmetor.github.helper.file.FileUtils;
import telmetor.github.helper.view.DisplayUtils;
import telmetor.github.helper.view.RippleDrawables;
import telmetor.github.helper.share.ShareUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class PhotoPreviewActivity extends BaseLanguageActivity implements View.OnClickListener {
    /**
     * Extra key shared by gotoPhotoViewActivity, which writes the image path, and onCreate, which
     * reads it back.
     */
    private static final String KEY_IMAGE = "images";
    public static final String TAG = "PhotoPreviewActivity";
    /**
     * Request code passed to startActivityForResult; the caller matches it in onActivityResult
     * together with RESULT_DELETE.
     */
    public static final int REQUEST_CODE = 9980;
    /**
     * Result code set only after the file has actually been deleted; backing out leaves the
     * default result.
     */
    public static final int RESULT_DELETE = 9982;
    private PhotoView photoView;
    private File imageFile;
    private ImageView iv_back;
    private TextView tv_title;
    private ViewGroup title_layout;
    private TextView tv_share;
    private TextView tv_info;
    private TextView tv_delete;
    /**
     * Non-null only when the file was decoded as a GIF, so it doubles as the GIF flag in the info
     * dialog and marks what onDestroy must release.
     */
    private GifDrawable gifDrawable;

    /**
     * Started for a result rather than with startActivity so that a deletion can be reported back
     * to the caller.
     */
    public static void gotoPhotoViewActivity(Activity acv, String imagePath) {
        Intent intent = new Intent(acv, PhotoPreviewActivity.class);
        intent.putExtra(KEY_IMAGE, imagePath);
        acv.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //init input data
        Intent intent = getIntent();
        if (intent != null) {
            String s = intent.getStringExtra(KEY_IMAGE);
            imageFile = new File(s);
        }

        // The layout is inflated only for an existing file, so initView and every click handler
        // can assume imageFile points at a real file.
        if (imageFile.exists()) {
            setContentView(R.layout.activity_image_preview);
            initView();
        } else {
            Toast.makeText(this, "图片已损坏", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initView() {
        photoView = (PhotoView) findViewById(R.id.photoView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        title_layout = (ViewGroup) findViewById(R.id.title_layout);

        // Only the back button gets a second color for its ripple; the three text actions use a
        // plain gray ripple.
        iv_back.setBackground(RippleDrawables.createRipple(Color.GRAY,
                ContextCompat.getColor(this, R.color.shape_dark)));
        tv_info.setBackground(RippleDrawables.createRipple(Color.GRAY));
        tv_share.setBackground(RippleDrawables.createRipple(Color.GRAY));
        tv_delete.setBackground(RippleDrawables.createRipple(Color.GRAY));

        tv_info.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // CENTER_INSIDE shrinks an image larger than the view to fit but never enlarges a smaller
        // one.
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // The suffix test ignores case, so "a.GIF" takes this branch, and it checks only "gif"
        // without the dot.
        if (imageFile.getAbsolutePath().toLowerCase().endsWith("gif")) {
            try {
                gifDrawable = new GifDrawable(imageFile);
                photoView.setImageDrawable(gifDrawable);
            } catch (IOException e) {
                e.printStackTrace();
                Glide.with(this).load(imageFile).into(photoView);
            }
        } else {
            Glide.with(this).load(imageFile).into(photoView);
        }
        tv_title.setText(imageFile.getName());
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity. Each branch handles one of the four views registered in
        // initView.
        if (v == iv_back) {
            onBackPressed();
        } else if (v == tv_share) {
            String absolutePath = imageFile.getAbsolutePath();
            // Picks the share helper from the ".gif" suffix alone, whether or not the GIF decoded
            // earlier.
            boolean isGif = absolutePath.toLowerCase().endsWith(".gif");
            if (isGif) {
                ShareUtils.shareGif(this, "Share", absolutePath);
            } else {
                ShareUtils.shareImage(this, "Share", "", imageFile);
            }
        } else if (v == tv_info) {
            StyleDialogFragment fragment = new StyleDialogFragment();
            TextView message = new TextView(this);
            int padding = DisplayUtils.dp2px(this, 8);
            message.setPadding(padding, 0, padding, 0);
            StringBuilder sb = new StringBuilder();
            String absolutePath = imageFile.getAbsolutePath();//获取路径
            String imageFileType = FileUtils.getExtension(imageFile.getAbsolutePath())
                    .toUpperCase();//获取图片文件类型

            sb.append(getString(R.string.location)).append(": ").append(absolutePath)
                    .append("\n\n");
            sb.append(getString(R.string.format)).append(": ").append(imageFileType).append("\n\n");
            // With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth and
            // outHeight without allocating pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            sb.append(getString(R.string.resolution)).append(": ").append(imageWidth).append("x")
                    .append(imageHeight).append("\n\n");
            if (gifDrawable != null) {
                fragment.setTitle(getString(R.string.gif_information));
                int numberOfFrames = gifDrawable.f();//获取帧数
                int duration = gifDrawable.getDuration();//获取动画播放的总时长
                // Milliseconds are truncated to whole seconds, and anything under one second is
                // shown as 1s. For example, 2500 ms gives 2s and 400 ms gives 0, which becomes 1s.
                int sec = duration / 1000;
                sec = sec > 0 ? sec : 1;
                sb.append(getString(R.string.frame_count)).append(": ").append(numberOfFrames)
                        .append("\n\n");
                sb.append(getString(R.string.duration)).append(": ").append(sec).append("s")
                        .append("\n\n");
            } else {
                //基本图片知晓
                fragment.setTitle(getString(R.string.image_information));
            }
            // The activity context is passed so the size text can use locale-dependent units.
            String sizeWithUnit = FileUtils.formatFileSize(PhotoPreviewActivity.this, imageFile.length());
            sb.append(getString(R.string.size)).append(": ").append(sizeWithUnit);
            message.setText(sb.toString());
            message.setTextSize(14);
            message.setTextColor(ContextCompat.getColor(this, R.color.textPrimary));
            fragment.setContentView(message);
            fragment.setPositiveButton(getString(R.string.okay), null);
            fragment.show(getSupportFragmentManager(), "info");
        } else if (v == tv_delete) {
            StyleDialogFragment fragment = new StyleDialogFragment();
            TextView msg = new TextView(this);
            int padding = DisplayUtils.dp2px(this, 12);
            msg.setPadding(padding, padding, padding, padding);
            msg.setText(R.string.items_delete_forever);
            fragment.setContentView(msg);
            fragment.setTitle(getString(R.string.delete_forever));
            // The file is removed only when the positive button is pressed, not when the delete
            // action is first tapped.
            fragment.setPositiveButton(getString(R.string.delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is captured before delete so it can still be returned once the file
                    // is gone.
                    String absolutePath = imageFile.getAbsolutePath();
                    boolean delete = imageFile.delete();
                    if (delete) {
                        Toast.makeText(PhotoPreviewActivity.this, R.string.success, Toast.LENGTH_SHORT).show();
                        // 将文件路径返回给调用方

                        Intent intent = new Intent();
                        // The caller reads the deleted path under the key "image", not under
                        // KEY_IMAGE.
                        intent.putExtra("image", absolutePath);
                        setResult(RESULT_DELETE, intent);
                        finish();
                    } else {
                        Toast.makeText(PhotoPreviewActivity.this, R.string.failed, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            fragment.setNegativeButton(getString(R.string.cancel), null);
            fragment.show(getSupportFragmentManager(), "delete");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recycle frees the GIF's native buffers. Nulling the field stops a second recycle call.
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }

}
