/*
 * Binds a media folder to a list row showing a cover image, the folder name and an item count.
 * setFolder and invalidateAll set bits in a dirty mask; executeBindings reads and clears that mask
 * under the lock. When either bit is set it reads name, first image path and total from the folder
 * and writes all three views. The folder is not observed, so only a new setFolder call or
 * invalidateAll refreshes the row.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telmetor.gifparser.ViewBindingAdapters;
import com.luck.picture.lib.entity.LocalMediaFolder;

public class ItemImageFolderBindingImpl extends ItemImageFolderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  public ItemImageFolderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 mapped views: slot 0 the root LinearLayout, 1 the image, 2 the title, 3 the count text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemImageFolderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0: the folder is never registered for change notifications.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[2]
        );
    this.imageView.setTag(null);
    this.textView.setTag(null);
    this.linearLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any pending 0x1 with 0x2, which the 0x3 test in executeBindings still
        // accepts.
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
      setFolder((LocalMediaFolder) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setFolder(@Nullable LocalMediaFolder Folder) {
    // Stored without an observer, so edits made later inside the same folder object do not trigger
    // a rebind.
    this.mFolder = Folder;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields there is nothing to route, so every notification is reported as
    // unhandled.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String countJavaLangObjectNullFolderFolderTotalNumInt0JavaLangStringFolderFolderTotalNum = null;
    String folderFolderName = null;
    LocalMediaFolder folder = mFolder;
    // Defaults to 0, so a null folder still yields a count text rather than null.
    int folderFolderTotalNum = 0;
    String folderFirstImagePath = null;

    if ((dirtyFlags & 0x3L) != 0) {
                if (folder != null) {
                    folderFolderName = folder.getFolderName();
                    folderFirstImagePath = folder.getFirstImagePath();
                    folderFolderTotalNum = folder.getFolderTotalNum();
                }

                // Example: a folder whose total is 12 produces the text "12" followed by the fixed
                // suffix; with no folder it is "0" plus that suffix.
                countJavaLangObjectNullFolderFolderTotalNumInt0JavaLangStringFolderFolderTotalNum = (folderFolderTotalNum) + ("项");
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // All three views are written together, so the cover, count and title on screen always
        // come from the same folder.
        ViewBindingAdapters.loadImage(this.imageView, folderFirstImagePath);
        TextViewBindingAdapter.setText(this.textView, countJavaLangObjectNullFolderFolderTotalNumInt0JavaLangStringFolderFolderTotalNum);
        TextViewBindingAdapter.setText(this.titleView, folderFolderName);
    }
  }
}
