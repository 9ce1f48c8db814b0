/*
 * Concrete binding that locates the crop size text and the aspect ratio list under a LinearLayout
 * root and passes them to FragmentCropBinding. There are no variables or observed fields, so the
 * dirty flag only tracks whether a rebind is pending. invalidateAll sets it to 0x1,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;

public class TextGifCropFragmentBindingImpl extends FragmentCropBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // Slot 0 is the root, so the two ids take slots 1 and 2 and the constructor asks mapBindings
    // for 3 slots.
    viewIds.put(R.id.crop_size, 1);
    viewIds.put(R.id.rv_aspect_ratio, 2);
  }

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags;

  public TextGifCropFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
  }

  private TextGifCropFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes the TextView from slot 1 and the RecyclerView from slot 2, with 0 observed fields.
    super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
    // All bits stay set until invalidateAll narrows the value to 0x1.
    this.dirtyFlags = -1L;
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Records this binding on the root so a later bind on that view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id without storing a value.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the pending flag; nothing is evaluated.
      dirtyFlags = 0;
    }
  }
}
