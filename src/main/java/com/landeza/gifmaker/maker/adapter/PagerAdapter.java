package com.landeza.gifmaker.maker.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages made from a fixed list of fragments, one page per fragment in list order.
 */
public class PagerAdapter extends FragmentStateAdapter {

    private final List<? extends Fragment> fragments;

    public PagerAdapter(@NonNull List<? extends Fragment> fragments, @NonNull FragmentActivity activity) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
