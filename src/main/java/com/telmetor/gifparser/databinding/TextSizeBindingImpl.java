/*
 * Binds fragment_adjust_font_size: a LinearLayout root holding a preview text, a decrease icon, a
 * seek bar and an increase icon. The id table places each inner view in its own slot, and the
 * constructor hands them to the base class in that class's own order. The root stays private.
 * Nothing is bound from expressions, so each pass only clears the dirty flags.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

/**
 * Binding for fragment_adjust_font_size: the size buttons, the seek bar and the preview text are
 * found by id. Nothing is bound from variables.
 */
public class TextSizeBindingImpl extends FragmentAdjustFontSizeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots: preview 1, decrease 2, seek bar 3, increase 4, with the root at 0.
        sViewsWithIds.put(R.id.preview_text, 1);
        sViewsWithIds.put(R.id.font_size_icon_decrease, 2);
        sViewsWithIds.put(R.id.font_size_seek_bar, 3);
        sViewsWithIds.put(R.id.font_size_icon_increase, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public TextSizeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the root plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TextSizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class wants decrease, increase, seek bar, then preview, so the slots are read
        // as 2, 4, 3, 1; matching a slot to the wrong cast would throw ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (SeekBar) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root is tagged for clearing; the others were found by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for a full rebind, scheduled by requestRebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // There are no variables, so any id returns true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All ones, so the binding is pending until the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
