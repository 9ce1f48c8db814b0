/*
 * Swipeable viewer over a list of image paths, opened at a chosen index through
 * gotoPhotoViewActivity. onCreate requires a non-empty list; otherwise it finishes without
 * inflating anything. initView binds the views, and initData then plugs an ImageViewerAdapter into
 * the pager. initData also keeps a "current/total" counter in step with the selected page through
 * a page-change listener that updates currentPosition.
 */
package com.telmetor.gifparser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.adapter.ImageViewerAdapter;
import com.telmetor.gifparser.ui.widget.PhotoViewPager;

import java.util.ArrayList;

public class PhotoViewActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String KEY_POSITION = "position";
    private static final String KEY_IMAGE = "images";
    public static final String TAG = "PhotoViewActivity";
    private PhotoViewPager mViewPager;
    private int currentPosition;
    private ArrayList<String> images;
    private TextView mTvSaveImage;
    private ImageViewerAdapter adapter;
    private TextView mTvImageCount;

    /**
     * Uses plain startActivity, so no result comes back to the caller.
     */
    public static void gotoPhotoViewActivity(Activity account, int position, ArrayList<String> images) {
        Intent intent = new Intent(account, PhotoViewActivity.class);
        intent.putStringArrayListExtra(KEY_IMAGE, images);
        intent.putExtra(KEY_POSITION, position);
        account.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //init input data
        Intent intent = getIntent();
        if (intent != null) {
            images = intent.getStringArrayListExtra(KEY_IMAGE);
            // Defaults to 0 when the extra is absent; the value is not range-checked here.
            currentPosition = intent.getIntExtra(KEY_POSITION, 0);
        }

        // Both a missing list and an empty one end the screen before any view is created.
        if (images != null && images.size() > 0) {
            setContentView(R.layout.activity_photoviewer);
            initView();
            initData();
        } else {
            finish();
        }
    }

    private void initView() {
        mViewPager = (PhotoViewPager) findViewById(R.id.viewpager);
        mTvImageCount = (TextView) findViewById(R.id.tv_count);
        mTvSaveImage = (TextView) findViewById(R.id.tv_save);
        mTvSaveImage.setOnClickListener(this);
    }

    private void initData() {
        adapter = new ImageViewerAdapter(this.images, this);
        mViewPager.setAdapter(adapter);
        // false jumps straight to the page without animating. The listener is added only
        // afterwards, so this jump never reaches it, and the counter is set directly below.
        mViewPager.setCurrentItem(currentPosition, false);

        // The counter is 1-based: position 2 of 5 images shows "3/5".
        mTvImageCount.setText(currentPosition + 1 + "/" + this.images.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentPosition equal to the visible page after every swipe.
                currentPosition = position;
                mTvImageCount.setText(currentPosition + 1 + "/" + PhotoViewActivity.this.images.size());
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

}
