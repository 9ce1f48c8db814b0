/*
 * Shows a single marker view in the item_font_nothing row when the bound Font is selected and
 * hides it otherwise. setFont registers the font for change callbacks and sets dirty bit 0x1, and
 * a property change reported with field id 0 sets the same bit. executeBindings then reads
 * isSelected into the marker's visibility. Bit 0x2 forces a full redraw; invalidateAll sets it,
 * including once from the constructor.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.api.model.Font;
import com.telmetor.gifparser.ViewBindingAdapters;

public class ItemFontNothingBindingImpl extends ItemFontNothingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final View mboundView1;

  // state things
  private long mDirtyFlags = -1;
  public ItemFontNothingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: 0 for the FrameLayout root and 1 for the marker view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemFontNothingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (FrameLayout) bindings[0]);
    this.root.setTag(null);
    this.mboundView1 = (View) bindings[1];
    this.mboundView1.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 2 is the BR id of the font variable
    if (2 == variableId) {
      setFont((Font) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFont(@Nullable Font font) {
    // Replaces any font registered in slot 0, so later changes of the old font no longer mark this
    // row dirty.
    updateRegistration(0, font);
    this.font = font;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is registered; any other id is not handled and causes no rebind.
    if (localFieldId != 0) {
      return false;
    }
    return onChangeFont((Font) object, fieldId);
  }

  private boolean onChangeFont(Font font, int fieldId) {
    // field id 0 means any property of the font changed
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      // Returning true lets the base class schedule a rebind; changes reported under a specific
      // property id return false and leave the row as it is.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a change arriving during binding sets a new bit for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean fontSelected = false;
    Font font = this.font;

    if ((dirtyFlags & 0x3L) != 0) {

            // A null font leaves fontSelected false, so the marker is hidden.
            if (font != null) {
                fontSelected = font.isSelected();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ViewBindingAdapters.setVisible(this.mboundView1, fontSelected);
    }
  }
  /* flag mapping
      flag 0 (0x1L): font
      flag 1 (0x2L): null
    flag mapping end*/
}
