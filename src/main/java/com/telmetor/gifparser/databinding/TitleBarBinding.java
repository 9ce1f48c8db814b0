package com.telmetor.gifparser.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;

/**
 * The included bottom_sheet_add_text binding as the text screen's layout names it: the text input
 * with its tabs and pages. Its views are those of BottomSheetAddTextBinding2.
 */
public abstract class TitleBarBinding extends BottomSheetAddTextBinding2 {

    protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText editText, ImageView imageView, DslTabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount, editText, imageView, tabLayout, viewPager);
    }
}
