/*
 * Concrete binding for the image-picker screen. The public constructor has mapBindings collect the
 * root and nine marked views into a ten-slot array. The private constructor casts each slot into
 * the matching base-class field and requests a first rebind. The layout has no variables or
 * observed fields, so a rebind only clears the dirty bit and never changes a view.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telmetor.gifparser.R;

public class PickImagesBindingImpl extends PickImagesBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Ids map to slots 1 to 9, and slot 0 is kept for the root. That makes the 10 slots
        // requested from mapBindings.
        viewIdMap.put(R.id.top, 1);
        viewIdMap.put(R.id.back, 2);
        viewIdMap.put(R.id.folder, 3);
        viewIdMap.put(R.id.sort, 4);
        viewIdMap.put(R.id.more, 5);
        viewIdMap.put(R.id.page, 6);
        viewIdMap.put(R.id.rv_media_item, 7);
        viewIdMap.put(R.id.rv_media_folder, 8);
        viewIdMap.put(R.id.next, 9);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public PickImagesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }
    private PickImagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the base constructor: bindings[2], the back view, comes
        // first, and bindings[8] (rv_media_folder) goes to folderList ahead of bindings[7]
        // (rv_media_item) for mediaList. Because both are RecyclerViews, swapping them would give
        // no cast error and would quietly hand each list the other's view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[9]
            , (com.drake.brv.PageRefreshLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll sets one dirty bit and schedules a rebind. Until executeBindings runs,
        // hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Reports success for any variable id while storing nothing, because no variable exists to
        // receive it.
        boolean variableSet = true;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
