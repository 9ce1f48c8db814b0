/*
 * Feeds a ViewPager with zoomable PhotoView pages, one per path in the list. Each page is built
 * new in instantiateItem: paths containing "http" and local non-GIF images load through Glide,
 * local GIFs are decoded into a GifDrawable, and empty paths get a gray placeholder. deleteFile
 * removes a path from the shared list, and getItemPosition returns POSITION_NONE so the pager
 * rebuilds its pages on the notify that follows.
 */
package com.telmetor.gifparser.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class ImageViewerAdapter extends PagerAdapter {
    public static final String TAG = "ImageViewerAdapter";
    private List<String> imageUrls;
    private AppCompatActivity activity;

    public ImageViewerAdapter(List<String> imageUrls,AppCompatActivity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    /**
     * Empty paths are ignored. List.remove(Object) drops only the first equal entry.
     */
    public void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (imageUrls.contains(path)) {
            imageUrls.remove(path);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String path = imageUrls.get(position);
        PhotoView photoView = new PhotoView(activity);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (TextUtils.isEmpty(path)) {
            photoView.setImageDrawable(new ColorDrawable(Color.GRAY));
        } else if (path.contains("http")) {
            Glide.with(activity).load(path).into(photoView);
        } else {
            // 本地文件
            if (path.toLowerCase().endsWith("gif")) {
                // gif
                try {
                    GifDrawable drawable = new GifDrawable(path);
                    photoView.setImageDrawable(drawable);
                } catch (IOException e) {
                    e.printStackTrace();
                    Glide.with(activity).load(path).into(photoView);
                }
            } else {
                Glide.with(activity).load(path).into(photoView);
            }
        }
        container.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // A GifDrawable's native buffer is released once its page leaves the pager. Other
        // drawables are left alone.
        if (object instanceof ImageView && ((ImageView) object).getDrawable() instanceof GifDrawable) {
            ((GifDrawable) ((ImageView) object).getDrawable()).recycle();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager destroy and recreate all pages
        // after notifyDataSetChanged, which is how a deleteFile removal appears.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view.
        return view == object;
    }
}
