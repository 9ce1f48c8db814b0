/*
 * Full-screen, swipeable browser over a list of image strings, opened at a chosen index. start
 * packs the list and index under the "images" and "position" keys that onCreate reads back.
 * onCreate closes the screen when the list is missing or empty; otherwise it binds the views and
 * builds the pager. currentPosition is shared by the initial setup and the page listener, which
 * keeps the counter text in step with the page shown.
 */
package telmetor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import telmetor.ui.R;
import telmetor.ui.adapter.ImageViewerAdapter;
import telmetor.ui.widget.PhotoViewPager;

import java.util.ArrayList;

/**
 * 多张图片的大图浏览
 */
public class PhotoViewActivity extends AppCompatActivity implements View.OnClickListener {
    public final static String TAG = PhotoViewActivity.class.getSimpleName();

    private ArrayList<String> images;
    private int currentPosition;

    private ImageViewerAdapter adapter;
    private PhotoViewPager viewPager;
    private TextView countText;
    private TextView saveText;


    private void bindViews(){
        viewPager = (PhotoViewPager) findViewById(R.id.viewpager);
        countText = (TextView) findViewById(R.id.tv_count);
        saveText = (TextView) findViewById(R.id.tv_save);
        saveText.setOnClickListener(this);

    }

    public static void start(Activity activity, int position, ArrayList<String> images) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        // These extra keys must match the ones read in onCreate, or the viewer finds no images and
        // closes.
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    private void setupViewPager(){
        adapter = new ImageViewerAdapter(images, this);
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
        // The counter is one-based: index 0 in a list of 5 shows "1/5".
        countText.setText(currentPosition + 1 + "/" + images.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Tracks the selected page, so after a swipe to index 2 of 5 the counter reads
                // "3/5".
                currentPosition = position;
                countText.setText(currentPosition + 1 + "/" + images.size());
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent!=null){
            images = intent.getStringArrayListExtra("images");
            currentPosition = intent.getIntExtra("position", 0);
        }
        // With no images there is nothing to page through, so the screen closes before any layout
        // is set; the return stops the view setup below from running.
        if(images==null||images.size()<=0){
            finish();
            return;
        }

        setContentView(R.layout.activity_photoviewer);
        // Views must be bound before setupViewPager, which uses viewPager and countText.
        bindViews();
        //1.初始化ViewPager
        setupViewPager();

    }





}
