/*
 * Inflates or attaches the puzzle tool item layout and holds its root LinearLayout plus the
 * PuzzleTool the row shows. The static inflate and bind overloads all resolve to the
 * item_puzzle_tool layout through ViewDataBinding. setItem is left to a subclass, while getItem
 * reads mItem back.
 */
package com.telmetor.gifparser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

import puzzle.PuzzleTool;

public abstract class ItemPuzzleToolBinding extends ViewDataBinding {

    /**
     * Root of the item layout, assigned once in the constructor.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Null until a tool is set.
     */
    @Bindable
    protected PuzzleTool mItem;

    protected ItemPuzzleToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ItemPuzzleToolBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPuzzleToolBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root before the binding is
        // returned.
        return ViewDataBinding.<ItemPuzzleToolBinding>inflateInternal(inflater, R.layout.item_puzzle_tool, root, attachToRoot, component);
    }
    @NonNull
    public static ItemPuzzleToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPuzzleToolBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the caller attaches the returned root view itself.
        return ViewDataBinding.<ItemPuzzleToolBinding>inflateInternal(inflater, R.layout.item_puzzle_tool, null, false, component);
    }
    public static ItemPuzzleToolBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemPuzzleToolBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemPuzzleToolBinding)bind(component, view, R.layout.item_puzzle_tool);
    }

    /**
     * getItem returns mItem, so an implementation must store the new tool there for getItem to see
     * it.
     */
    public abstract void setItem(@Nullable PuzzleTool newItem);

    @Nullable
    public PuzzleTool getItem() {
        // Returns the field directly, so it reflects the last stored tool even before the rebind
        // runs; the value may be null.
        return this.mItem;
    }
}
