/*
 * Concrete binding for fragment_pick_folder, where the RecyclerView is the layout root, so
 * mapBindings needs only a one-slot array and no id map. The layout has no variables: the
 * constructor's invalidateAll marks one pending pass, and executeBindings only clears that mark.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentPickFolderBindingImpl extends FragmentPickFolderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because the single bound view is the root, which mapBindings locates without an id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * -1 until the constructor's invalidateAll sets it to 1; executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;

  public FragmentPickFolderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FragmentPickFolderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView)bindings[0]);
    // recyclerView is slot 0, the root, so this clears the root's plain tag.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports success for any id; nothing is stored.
    return true;
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true;
      return false;
    }
  }

  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    // Called after the lock is released; the pass it schedules finds the flag already set.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }
}
