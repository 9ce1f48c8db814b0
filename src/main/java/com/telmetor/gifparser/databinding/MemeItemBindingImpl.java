/*
 * Binds item_meme from one observable Meme. On each rebind it reads the meme's url and checked
 * state and hands them to two adapters, one on the row layout and one on the image view. setMeme,
 * or a whole-object change on the meme, sets bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings runs the adapters when either bit is set. Registering the meme in slot 0 lets
 * the base class route the meme's change callbacks to onFieldChange.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.api.model.Meme;
import com.telmetor.gifparser.util.ImageBindingAdaptersKt;

/**
 * Binding for item_meme: the meme image is loaded from its url, and a checked meme gets the
 * highlight background. The meme is observed, so notifyChange on it rebinds the row.
 */
public class MemeItemBindingImpl extends MemeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The image at slot 1 has no id, so it is held here instead of in the base class.
     */
    @NonNull
    private final AppCompatImageView mboundView1;

    public MemeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 holds the row layout at 0 and the image at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MemeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives the base class one observable slot, which setMeme fills with the meme.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            );
        this.itemLayout.setTag(null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x2 is the full-rebind bit, since 0x1 belongs to the meme; executeBindings
                // tests both through the mask 0x3.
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
        // Id 2 is the one mapped to meme. Any other id leaves the binding untouched and returns
        // false.
        if (2 == variableId) {
            setMeme((Meme) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMeme(@Nullable Meme Meme) {
        // Moves the change listener in slot 0 from the old meme to this one, so later change calls
        // on the new meme reach onChangeMeme; null leaves the slot empty.
        updateRegistration(0, Meme);
        this.mMeme = Meme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 2 changed, then schedules the view update
        // for executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field; any other slot returns false and causes no
                // rebind.
                return onChangeMeme((Meme) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMeme(Meme Meme, int fieldId) {
        // Field id 0 means the whole object changed, and only that case marks the meme dirty and
        // returns true. A change reported for a single property leaves the row as it is.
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
            // The flags are copied and cleared under the lock, so a change that arrives while
            // views update sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String memeUrl = null;
        boolean memeChecked = false;
        Meme meme = mMeme;

        // Example: after setMeme the flags are 0x1, and 0x1 & 0x3 is 1, so url and checked are
        // read. After construction they are 0x2, which also passes the mask.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no meme, the adapters still run, with a null url and checked false.
                if (meme != null) {
                    memeUrl = meme.getUrl();
                    memeChecked = meme.getChecked();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The checked state drives the row background, and the url is loaded into the image.
            ImageBindingAdaptersKt.setBackgroundVisibility(this.itemLayout, memeChecked);
            ImageBindingAdaptersKt.loadUrl(this.mboundView1, memeUrl);
        }
    }
    /**
     * Starts all ones, so the binding counts as pending before the constructor sets 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): meme
        flag 1 (0x2L): null
    flag mapping end*/
}
