/*
 * Binds a Font model to a list item: its preview URL goes to the preview ImageView through
 * ViewBindingAdapters.loadImage, and its checked state drives the overlay View through
 * ViewBindingAdapters.setVisible. setFont, or setVariable with id 2, observes the font in local
 * slot 0, sets dirty bit 0x1 and requests a rebind. A field-0 change reported by the observed font
 * sets the same bit through onFieldChange. executeBindings takes and clears the bits under the
 * lock, then pushes both values whenever bit 0x1 or 0x2 is set.
 */
package com.telmetor.gifparser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ViewBindingAdapters;

public class ItemTextGifFontBindingImpl extends ItemTextGifFontBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // ic_download and progress_bar are found by id into slots 3 and 4; they are passed to the
        // superclass but not bound here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_download, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }
    // views
    @NonNull
    private final android.widget.ImageView mFontPreview;
    @NonNull
    private final android.view.View mOverlay;

    public ItemTextGifFontBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: container at 0, preview at 1 and overlay at 2 come from
        // tagged views, and 3 and 4 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTextGifFontBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observed object, the font in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[4]
            );
        // The tags were only needed to locate views during mapBindings, so they are cleared
        // afterwards.
        this.container.setTag(null);
        this.mFontPreview = (android.widget.ImageView) bindings[1];
        this.mFontPreview.setTag(null);
        this.mOverlay = (android.view.View) bindings[2];
        this.mOverlay.setTag(null);
        setRootTag(root);
        // Marking everything dirty makes the first executeBindings fill the views even if setFont
        // is never called, passing a null URL and false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits with 0x2, which still passes the 0x3 mask
                // and refreshes both views.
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
        if (2 == variableId) {
            setFont((com.telmetor.gifparser.model.Font) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFont(@Nullable com.telmetor.gifparser.model.Font Font) {
        // Moves the slot-0 listener to the new font, so later property changes on it reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Font);
        this.mFont = Font;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 2 is the same variable id that setVariable accepts for the font.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFontChanged((com.telmetor.gifparser.model.Font) object, fieldId);
        }
        return false;
    }
    private boolean onFontChanged(com.telmetor.gifparser.model.Font Font, int fieldId) {
        // Only field id 0 marks the font dirty; any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fontUrl = null;
        com.telmetor.gifparser.model.Font font = mFont;
        boolean fontSelected = false;

        // After setFont, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the values are read. With
        // a null font, the URL stays null and the selected flag stays false.
        if ((dirtyFlags & 0x3L) != 0) {
            if (font != null) {
                fontUrl = font.getPreview();
                fontSelected = font.getChecked();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.loadImage(this.mFontPreview, fontUrl);
            ViewBindingAdapters.setVisible(this.mOverlay, fontSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): font
        flag 1 (0x2L): null
    flag mapping end*/
}
