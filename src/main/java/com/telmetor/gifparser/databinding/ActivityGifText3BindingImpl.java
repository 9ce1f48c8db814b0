/*
 * Concrete binding for the activity_gif_text3 layout that resolves its views once and forwards
 * rebind work to the included bottom sheet. Static tables tell mapBindings which slot of a
 * twelve-entry array each view lands in, and the private constructor casts those slots into the
 * parent's fields. No variables are declared here. The only dirty state is a change reported by
 * the included binding (flag 0x1) or a full invalidation (flag 0x2). executeBindings clears both
 * and then executes the nested binding.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.telmetor.gifparser.R;

public class ActivityGifText3BindingImpl extends ActivityGifText3Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the include under root index 0 is bottom_sheet_add_text, stored in
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"bottom_sheet_add_text"},
            new int[] {1},
            new int[] {R.layout.bottom_sheet_add_text});
        // Views with ids take slots 2 to 11, and each slot must match the index cast in the
        // constructor. For example, R.id.fab_add maps to slot 11, which becomes fabAdd.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.preview, 3);
        sViewsWithIds.put(R.id.gifImageView, 4);
        sViewsWithIds.put(R.id.stickerView, 5);
        sViewsWithIds.put(R.id.layout_position_control, 6);
        sViewsWithIds.put(R.id.ic_toggle_play, 7);
        sViewsWithIds.put(R.id.tv_position, 8);
        sViewsWithIds.put(R.id.slider, 9);
        sViewsWithIds.put(R.id.rv_added_text, 10);
        sViewsWithIds.put(R.id.fab_add, 11);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityGifText3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the total slot count: the root, the include and ten id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityGifText3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observable slot 0 for the included binding, matching the
        // case in onFieldChange.
        super(bindingComponent, root, 1
            , (com.telmetor.gifparser.databinding.BottomSheetAddTextBinding) bindings[1]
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
        // Registers the bottom sheet as a child binding contained in this one.
        setContainedBinding(this.bottomSheetAddText);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The root's tag is cleared before setRootTag marks the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the nested binding runs once even if nothing changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 flag is replaced by this full
                // invalidation.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, because executeBindings here only forwards to it.
        bottomSheetAddText.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Flags are checked under the same lock that guards every write to them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included sheet counts as pending here even when this binding's own
        // flags are zero.
        if (bottomSheetAddText.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // No variables exist for this layout, so every id is ignored yet reported as set.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomSheetAddText.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the included binding; changes in any other slot are not observed.
                return onChangeBottomSheetAddText((com.telmetor.gifparser.databinding.BottomSheetAddTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomSheetAddText(com.telmetor.gifparser.databinding.BottomSheetAddTextBinding BottomSheetAddText, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the include dirty; other field ids are reported as unhandled.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are reset without being read because no view here depends on them, while
            // the nested binding tracks its own state.
            mDirtyFlags = 0;
        }
        // Runs the bottom sheet's pending bindings within the same pass.
        executeBindingsOn(bottomSheetAddText);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomSheetAddText
        flag 1 (0x2L): null
    flag mapping end*/
}
