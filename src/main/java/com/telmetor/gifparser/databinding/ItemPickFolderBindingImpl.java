/*
 * Concrete binding that copies a MediaFolder's checked state, item count, cover path and name into
 * the item_pick_folder views. setFolder, or setVariable with id 2, stores the folder, observes it
 * as local field 0 and sets dirty bit 0x1. When the folder later reports field id 0, onFieldChange
 * sets the same bit, and invalidateAll sets 0x2. executeBindings takes and clears the bits under
 * the object lock; if either bit was set, it reads the folder once and writes all four values to
 * the views.
 */
package com.telmetor.gifparser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telmetor.gifparser.R;

public class ItemPickFolderBindingImpl extends ItemPickFolderBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Only indicator is matched by id, into slot 5 of the six-slot array that mapBindings fills;
    // the constructor reads the other views from slots 0 to 4.
    sViewsWithIds.put(R.id.indicator, 5);
  }

  public ItemPickFolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemPickFolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observed local fields; the MediaFolder sits at index 0.
    super(bindingComponent, root, 1
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    // Tags are cleared only on the views located by slot; indicator is left alone because it was
    // matched by id.
    this.radioButton.setTag(null);
    this.container.setTag(null);
    this.countText.setTag(null);
    this.coverImage.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    // Queues the first pass, so the views show the defaults for a null folder.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; 0x2 alone still passes the 0x3 test in executeBindings, so
        // every view is rewritten.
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
      // 2 is the only variable id accepted; any other id returns false, so the caller can tell it
      // was not consumed.
      if (2 == variableId) {
        setFolder((com.telmetor.gifparser.component.legacy.MediaFolder) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

    @Override
    public void setFolder(@Nullable com.telmetor.gifparser.component.legacy.MediaFolder Folder) {
      // Moves the observer from the previous folder to this one, so later changes on the old
      // object no longer mark this binding dirty.
      updateRegistration(0, Folder);
      this.folder = Folder;
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(2);
      super.requestRebind();
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFolder((com.telmetor.gifparser.component.legacy.MediaFolder) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFolder(com.telmetor.gifparser.component.legacy.MediaFolder Folder, int fieldId) {
    // Only field id 0 counts as a change; other ids return false and leave the flags untouched.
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
    // Reading and clearing happen in one locked step, so a setFolder that arrives mid-bind sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean folderChecked = false;
    int folderCount = 0;
    java.lang.String folderCoverPath = null;
    java.lang.String folderName = null;
    java.lang.String folderCountText = null;
    com.telmetor.gifparser.component.legacy.MediaFolder folder = this.folder;

    // With a null folder the defaults stand: unchecked, count 0, and null cover and name. The
    // count text is still built, so a count of 12 gives "12 项" and a null folder gives "0 项".
    if ((dirtyFlags & 0x3L) != 0) {
                if (folder != null) {
                    // read folder.coverPath
                    folderCoverPath = folder.getCoverPath();
                    // read folder.count
                    folderCount = folder.getCount();
                    // read folder.checked
                    folderChecked = folder.isChecked();
                    // read folder.name
                    folderName = folder.getName();
                }
        // read (folder.count) + (" 项")
        folderCountText = folderCount + " 项";
    }
    // The four views are always written together; there is no per-field dirty tracking.
    if ((dirtyFlags & 0x3L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.radioButton, folderChecked);
        TextViewBindingAdapter.setText(this.countText, folderCountText);
        com.telmetor.gifparser.ViewBindingAdapters.loadCover(this.coverImage, folderCoverPath);
        TextViewBindingAdapter.setText(this.nameText, folderName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): folder
      flag 1 (0x2L): null
    flag mapping end*/
}
