/*
 * Concrete binding for the GIF editor screen: it locates a coordinator root, ten views and one
 * included layout, and forwards lifecycle, invalidation and rebinding to that included child
 * binding. The constructor maps the tree into twelve slots, passes slots 1 to 11 to the superclass
 * constructor, registers slot 1 as a contained binding and then calls invalidateAll. dirtyFlags
 * uses two bits: onChangeState sets 0x1 when the watched object reports a change, and
 * invalidateAll sets 0x2. executeBindings clears both without reading them, then runs the child's
 * pending bindings.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public class GifEditorActivityBinding extends GifText3ActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        // The root, slot 0, holds one include: layout bottom_sheet_add_text is bound into slot 1,
        // which the constructor passes up as titleBar.
        includedLayouts.setIncludes(0, new String[]{"bottom_sheet_add_text"}, new int[]{1}, new int[]{R.layout.bottom_sheet_add_text});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.preview, 3);
        viewIdMap.put(R.id.gifImageView, 4);
        viewIdMap.put(R.id.stickerView, 5);
        viewIdMap.put(R.id.layout_position_control, 6);
        viewIdMap.put(R.id.ic_toggle_play, 7);
        viewIdMap.put(R.id.tv_position, 8);
        viewIdMap.put(R.id.slider, 9);
        viewIdMap.put(R.id.rv_added_text, 10);
        viewIdMap.put(R.id.fab_add, 11);
    }

    private long dirtyFlags = -1;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public GifEditorActivityBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root, the included binding and the ten views mapped by id in slots 2
        // to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }

    private GifEditorActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable field, id 0, handled in onFieldChange.
        // Slots are passed in parameter order rather than by index, so slot 11 (fab_add) is the
        // second view argument.
        super(bindingComponent, root, 1
                , (TitleBarBinding) bindings[1]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
                , (pl.droidsonroids.gif.GifImageView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (android.widget.SeekBar) bindings[9]
                , (com.xiaopo.flying.sticker.StickerView) bindings[5]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (android.widget.TextView) bindings[8]
        );
        // Registers titleBar as contained, so rebind requests from the included binding are passed
        // to this one.
        this.setContainedBinding(this.titleBar);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty state, so it has to be invalidated as well.
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the only one tracked; any other id falls through to false. A true
                // result makes ViewDataBinding schedule a rebind.
                return onChangeState((com.telmetor.gifparser.databinding.BottomSheetAddTextBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeState(BottomSheetAddTextBinding2 State, int fieldId) {
        // 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            // A specific property id, anything but 0, returns false and leaves the flags
            // unchanged.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the included binding's pending work in the same pass, after this binding's flags
        // are reset.
        ViewDataBinding.executeBindingsOn(this.titleBar);
    }
}
