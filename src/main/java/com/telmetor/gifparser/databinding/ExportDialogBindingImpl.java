/*
 * Wires a dialog layout with a FrameLayout root and four identified views into the view fields of
 * its DialogDownloadFontRemindBinding superclass. mapBindings fills a five-slot array, with slot 0
 * for the root and slots 1 to 4 for the ids in the static table. The constructor then hands these
 * on in the order the superclass expects. With no variables, the dirty flag only records that a
 * pass is pending.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.R;

public class ExportDialogBindingImpl extends DialogDownloadFontRemindBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.remaining_export_times, 1);
        sViewsWithIds.put(R.id.btn_negative, 2);
        sViewsWithIds.put(R.id.btn_positive, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    @NonNull
    private final FrameLayout rootLayout;

    public ExportDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four ids at 1 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ExportDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes both buttons first, then the count text and the title, so slots 2,
        // 3, 1 and 4 are passed in that order.
        super(bindingComponent, root, 0
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
        );
        // The root has no id in the table and is held only in this private field; its marker tag
        // is cleared before the binding is registered on it.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with the all-bindings bit set and a pass scheduled.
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

    /**
     * Reports success for every id while storing nothing, so the return value does not reveal an
     * unknown variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Consumes the pending flag only; there are no view updates to make.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag: 0x1L means all bindings need to run
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
