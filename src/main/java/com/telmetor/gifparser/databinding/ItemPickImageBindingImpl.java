/*
 * Concrete binding that loads one image path into the item's SquareImageView. setImagePath, or
 * setVariable with id 2, stores the string, sets dirty bit 0x1 and queues a rebind, and
 * invalidateAll sets bit 0x2. executeBindings clears the bits under the lock and, when either bit
 * is set, passes the current path to ViewBindingAdapters.loadImage. The variable is a plain String
 * with nothing to observe, so onFieldChange returns false.
 */
package com.telmetor.gifparser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmetor.gifparser.R;

public class ItemPickImageBindingImpl extends ItemPickImageBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // touch and indicator are matched by id into slots 2 and 3; mainLayout and imageView occupy
    // slots 0 and 1.
    sViewsWithIds.put(R.id.touch, 2);
    sViewsWithIds.put(R.id.indicator, 3);
  }

  public ItemPickImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemPickImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields, since the only variable is an immutable String.
    super(bindingComponent, root, 0
        , (com.telmetor.gifparser.component.view.SquareImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.FrameLayout) bindings[0]
        , (android.view.View) bindings[2]
        );
    // Tags are cleared only on the views located by slot; touch and indicator keep theirs.
    this.imageView.setTag(null);
    this.mainLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
        setImagePath((java.lang.String) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

    @Override
    public void setImagePath(@Nullable java.lang.String ImagePath) {
      // There is no updateRegistration call, because a String cannot report changes.
      this.mImagePath = ImagePath;
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(2);
      super.requestRebind();
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String imagePath = this.mImagePath;

    // A null path is passed to loadImage unchanged; that adapter decides what the view shows for
    // it.
    if ((dirtyFlags & 0x3L) != 0) {

        com.telmetor.gifparser.ViewBindingAdapters.loadImage(this.imageView, imagePath);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): imagePath
      flag 1 (0x2L): null
    flag mapping end*/
}
