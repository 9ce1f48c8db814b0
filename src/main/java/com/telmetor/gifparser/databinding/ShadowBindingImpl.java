/*
 * Concrete binding for the shadow settings layout, whose root is a NestedScrollView. The public
 * constructor has mapBindings gather the root and five marked views into six slots. The private
 * constructor casts those slots into the base-class fields and marks the binding dirty. Nothing in
 * the layout is bound to data, so each rebind only clears the dirty bit.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telmetor.gifparser.R;

public class ShadowBindingImpl extends ShadowBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Ids map to slots 1 to 5, and slot 0 is the root, giving the six slots passed to
        // mapBindings.
        viewIdMap.put(R.id.color_selector, 1);
        viewIdMap.put(R.id.alpha, 2);
        viewIdMap.put(R.id.blur, 3);
        viewIdMap.put(R.id.angle, 4);
        viewIdMap.put(R.id.distance, 5);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ShadowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private ShadowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are rearranged into the base order alpha, angle, blur, color selector, distance,
        // which is slots 2, 4, 3, 1, 5. Since four targets are SeekBars, a wrong index would not
        // fail the cast and would silently swap controls.
        super(bindingComponent, root, 0
            , (android.widget.SeekBar) bindings[2]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.SeekBar) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.SeekBar) bindings[5]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty bit set here keeps hasPendingBindings true until the scheduled executeBindings
        // clears it.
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
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Always false: with zero local fields passed to the base class, there is no observable field
     * to react to.
     */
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
