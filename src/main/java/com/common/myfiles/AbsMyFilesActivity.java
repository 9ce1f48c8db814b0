/*
 * Shows the user's saved media in three swipeable pages (GIF, photo and video), each a
 * MyFilesFragment inside a ViewPager tied to a TabLayout. Callers build the launch intent with the
 * static getIntent, which carries the save folder path and a starting tab, and onCreate reads both
 * back. Fragments later call getDefaultSelectedFolderPath to pick their first folder. They also
 * call setAbsMediaPreviewActivityImpl to learn which activity previews a tapped item, so
 * subclasses must return a launchable activity class.
 */
package com.common.myfiles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.landeza.giftools.GifFileUtils;
import com.landeza.giftools.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public abstract class AbsMyFilesActivity extends AppCompatActivity {

    public static final String DEFAULT_SELECTED_FOLDER_PATH = "default_folder_path";
    public static final String DEFAULT_SELECTED_TAB_INDEX = "default_tab_index";

    /**
     * Page fragments in tab order. The adapter indexes into this list, so its order must match the
     * titles array.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Never null after onCreate. It is empty when the intent gave no path, and then fragments fall
     * back to their first folder.
     */
    protected String mDefaultSelectedFolderPath;

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected FrameLayout adContainer;

    protected ImageView backView;
    protected ImageView rightView;


    /**
     * @return 点击媒体项时启动的预览页面的 class
     */
    public abstract Class setAbsMediaPreviewActivityImpl();

    /**
     * Builds the launch intent for a concrete subclass; this static overload is separate from the
     * inherited no-argument getIntent used in onCreate. A tab index of 0 or an out-of-range value
     * leaves the first tab showing.
     */
    public static Intent getIntent(Context context, Class targetClass, int tabIndex) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(DEFAULT_SELECTED_FOLDER_PATH, GifFileUtils.getSaveFolderPath(context));
        intent.putExtra(DEFAULT_SELECTED_TAB_INDEX, tabIndex);
        return intent;
    }

    public String getDefaultSelectedFolderPath() {
        return mDefaultSelectedFolderPath;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_activity_my_files);
        // -1 means no tab was requested, and it also stays -1 when the intent lacks the extra.
        int defaultTabIndex = -1;
        Intent intent = getIntent();
        if (intent != null) {
            mDefaultSelectedFolderPath = intent.getStringExtra(DEFAULT_SELECTED_FOLDER_PATH);
            defaultTabIndex = intent.getIntExtra(DEFAULT_SELECTED_TAB_INDEX, -1);
            Log.d("FFF", "mDefaultSelectedFolderPath: " + mDefaultSelectedFolderPath);
        }
        if (TextUtils.isEmpty(mDefaultSelectedFolderPath)) {
            mDefaultSelectedFolderPath = "";
        }
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        adContainer = findViewById(R.id.ad_container);

        final String[] titles = new String[]{
                getString(R.string.gif),
                getString(R.string.photo),
                getString(R.string.video)
        };
        fragments = new ArrayList<>();
        fragments.add(MyFilesFragment.newInstance(MyFilesFragment.TYPE_GIF));
        fragments.add(MyFilesFragment.newInstance(MyFilesFragment.TYPE_PHOTO));
        fragments.add(MyFilesFragment.newInstance(MyFilesFragment.TYPE_VIDEO));
        // A limit of 3 keeps every page retained, so each fragment keeps its views and loaded
        // folders while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        // Only the tab with i == 0 is created selected.
        for (int i = 0, n = titles.length; i < n; i++) {
            tabLayout.addTab(tabLayout.newTab(), i == 0);
        }

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {

                return titles[position];
            }
        });

        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(onPageChangeListener);

        backView = findViewById(R.id.back);
        rightView = findViewById(R.id.right);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Page 0 is already current after setAdapter, so only indices 1 to size-1 cause a jump;
        // for example, 2 selects the video page.
        if (defaultTabIndex > 0 && defaultTabIndex < fragments.size()) {
            viewPager.setCurrentItem(defaultTabIndex);
        }
    }


    private ViewPager.SimpleOnPageChangeListener onPageChangeListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                }
            };
}
