/*
 * Binds fragment_keyboard and keeps its included bottom-sheet binding in step with it. mapBindings
 * builds the include's binding into slot 1 and places the guideline in slot 2. The constructor
 * then registers the include as a contained binding. Invalidation, pending checks, the lifecycle
 * owner and each binding pass all forward to the include, so calling them on this binding covers
 * both.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.telmetor.gifparser.R;

public class FragmentKeyboardBindingImpl extends FragmentKeyboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots in total; the include info sits under slot 0, the root, and says the include
        // tagged bottom_sheet_add_text_2 is built from that layout into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
            , new String[] {"bottom_sheet_add_text_2"}
            , new int[] {1}
            , new int[] {R.layout.bottom_sheet_add_text_2});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentKeyboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 the included binding and 2 the guideline, so the count must cover
        // index 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentKeyboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for the include.
        super(bindingComponent, root, 1
                , (BottomSheetAddTextBinding) bindings[1]
                , (Guideline) bindings[2]
        );
        // Makes this binding the container of the include, so a rebind the include asks for is
        // carried out through this binding's pass.
        setContainedBinding(this.bottomSheetAddText);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the all-bindings bit, then invalidates the
                // include so both redo every expression on the next pass.
                mDirtyFlags = 0x2L;
        }
        this.bottomSheetAddText.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending while the include still has work, even when its own flags
        // are clear.
        if (bottomSheetAddText.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner)
{
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include uses the same lifecycle owner as this binding.
        this.bottomSheetAddText.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
        // Runs the include's pass in the same pass, after this binding's flags are cleared.
        ViewDataBinding.executeBindingsOn(bottomSheetAddText);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id is reported as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomSheetAddText((BottomSheetAddTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomSheetAddText(BottomSheetAddTextBinding BottomSheetAddText, int fieldId) {
        // Only fieldId 0 sets the include bit; other field ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomSheetAddText
        flag 1 (0x2L): all bindings
        flag mapping end*/
}
