/*
 * Binds a Font to a FrameLayout item with one separator view whose visibility goes through
 * BindingAdapters.bindVisibility. setFont registers the font as observed local field 0, stores it
 * and sets the font bit. A change that font reports with field id 0 sets the same bit through
 * onChangeFont. executeBindings takes and clears the flags under the instance lock and, when the
 * font bit or the all-bindings bit is set, passes the computed flag to bindVisibility.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.model.Font;
import com.telmetor.gifparser.BindingAdapters;

/**
 * Binds the separator's visibility; model.Font has no last flag, so the separator stays hidden.
 */
public class ItemTextGifFontNothingBindingImpl extends ItemTextGifFontNothingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final View separator;

    public ItemTextGifFontNothingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the separator at 1, found by its binding tag since there
        // are no ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemTextGifFontNothingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for the observed font.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[0]
        );
        // The root serves as container; both it and the separator drop their marker tags.
        this.container.setTag(null);
        this.separator = (View) bindings[1];
        this.separator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The starting state is only the all-bindings bit, so the first pass runs
                // bindVisibility even when no font has been set.
                mDirtyFlags = 0x2L;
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
        // Id 2 matches the id setFont notifies; any other id returns false.
        if (2 == variableId) {
            setFont((Font) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFont(@Nullable Font Font) {
        // Moves the field-0 listener from the previous font to this one, so only changes to the
        // current font mark the binding dirty; a null font only drops the old listener.
        updateRegistration(0, Font);
        this.mFont = Font;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes that arrive mid-pass
        // schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Font font = mFont;
        boolean fontIsLast = false;

        // font is null-checked, but fontIsLast ends false either way, so a null font and a set
        // font bind the same value.
        if ((dirtyFlags & 0x3L) != 0) {



                if (font != null) {
                    // model.Font has no last flag
                    fontIsLast = false;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.bindVisibility(this.separator, fontIsLast);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the font registered by setFont; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeFont((Font) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFont(Font Font, int fieldId) {
        // Only fieldId 0 sets the font bit; other field ids report no change.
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
        flag 0 (0x1L): font
        flag 1 (0x2L): all bindings
        flag mapping end*/
}
