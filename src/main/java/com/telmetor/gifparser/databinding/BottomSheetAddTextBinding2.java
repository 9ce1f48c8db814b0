/*
 * Holds the edit field, image, tab strip and pager taken from the bottom_sheet_add_text layout,
 * and provides inflate and bind entry points for it. The class declares no binding variables, so a
 * binding created here only exposes these four views. The static methods differ only in whether
 * they take a parent, an attach flag and a component. Each of them ends in a ViewDataBinding
 * helper called with this layout id.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.telmetor.gifparser.R;

public abstract class BottomSheetAddTextBinding2 extends ViewDataBinding {
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final DslTabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The int passed to the superclass is the number of observed local fields the generated
     * subclass tracks.
     */
    protected BottomSheetAddTextBinding2(Object obj, View view, int i, EditText editText, ImageView imageView, DslTabLayout dslTabLayout, ViewPager2 viewPager2) {
        super(obj, view, i);
        this.editText = editText;
        this.imageView = imageView;
        this.tabLayout = dslTabLayout;
        this.viewPager = viewPager2;
    }

    @NonNull
    public static BottomSheetAddTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BottomSheetAddTextBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BottomSheetAddTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the helper producing a binding generated for bottom_sheet_add_text.
        return (BottomSheetAddTextBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_add_text, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static BottomSheetAddTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Behaves like the four-argument form called with no parent and with attaching turned off.
        return (BottomSheetAddTextBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_add_text, null, false, component);
    }

    /**
     * For a view tree that already came from this layout; the default component is used.
     */
    public static BottomSheetAddTextBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomSheetAddTextBinding2 bind(@NonNull View view, @Nullable Object component) {
        return (BottomSheetAddTextBinding2) ViewDataBinding.bind(component, view, R.layout.bottom_sheet_add_text);
    }
}
