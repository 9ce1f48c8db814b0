/*
 * Concrete binding for the add-text bottom sheet: it finds its views once and holds no variables,
 * so a rebind only clears the dirty state. The constructor maps the view tree into a four-slot
 * array, hands slots 1 to 3 to the parent's fields, keeps slot 0 as the root LinearLayout and then
 * schedules a first pass. executeBindings and hasPendingBindings share dirtyFlags under the
 * object's lock.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public class BottomSheetAddTextBindingImpl extends BottomSheetAddTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Maps view ids to slots in the array that mapBindings fills: edit_text to 1, ic_done to 2
        // and tab_layout to 3; slot 0 holds the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.edit_text, 1);
        viewIdMap.put(R.id.ic_done, 2);
        viewIdMap.put(R.id.tab_layout, 3);
    }

    /**
     * Starts at -1, with every bit set, and is replaced by 0x1 when the constructor calls
     * invalidateAll; every read and write is under synchronized(this).
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    public BottomSheetAddTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the slot count: the root plus the three views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private BottomSheetAddTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (com.angcyo.tablayout.DslTabLayout) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag on the root once mapBindings has used it to find the view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding(root)
        // finds it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used. executeBindings() clears it without reading it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and nothing can arrive
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
