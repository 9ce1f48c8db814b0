/*
 * Inflates or attaches the puzzle template item layout and exposes its one view, a
 * SquarePuzzleView, as a typed field. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout resource, and both bind overloads end in
 * the library's bind. Callers therefore get this type without naming the concrete subclass.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

public abstract class ItemPuzzleTemplateBinding extends ViewDataBinding {

    /**
     * Root view of the layout, assigned once by the constructor and final afterwards.
     */
    @NonNull
    public final SquarePuzzleView puzzleView;

    protected ItemPuzzleTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SquarePuzzleView puzzleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.puzzleView = puzzleView;
    }

    @NonNull
    public static ItemPuzzleTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, so this matches the deprecated overload
        // below called with that default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPuzzleTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root before the binding is
        // returned.
        return ViewDataBinding.<ItemPuzzleTemplateBinding>inflateInternal(inflater, R.layout.item_puzzle_template, root, attachToRoot, component);
    }
    @NonNull
    public static ItemPuzzleTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPuzzleTemplateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, the view comes back detached, and root layout
        // attributes that need a parent are not applied.
        return ViewDataBinding.<ItemPuzzleTemplateBinding>inflateInternal(inflater, R.layout.item_puzzle_template, null, false, component);
    }
    public static ItemPuzzleTemplateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemPuzzleTemplateBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Casts the library result to this type; the view is expected to come from
        // item_puzzle_template.
        return (ItemPuzzleTemplateBinding)bind(component, view, R.layout.item_puzzle_template);
    }
}
