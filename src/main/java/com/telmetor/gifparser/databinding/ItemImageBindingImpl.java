/*
 * Binds a media item to an image cell. setLocalMedia stores the item and sets bit 0x1,
 * invalidateAll sets 0x2, and executeBindings loads the item's real path into the image view
 * whenever either bit is set. Because onFieldChange always returns false, nothing but those two
 * calls can mark the cell dirty. The root FrameLayout and the ImageView are the only mapped views,
 * both reached through base class fields.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.gifparser.ViewBindingAdapters;
import com.luck.picture.lib.entity.LocalMedia;

public class ItemImageBindingImpl extends ItemImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Every mapped view is found through its binding tag, so no id-only map is needed.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  public ItemImageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 2 mapped views: slot 0 the root frame, 1 the image view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemImageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0 means the media is never observed. Only a new setLocalMedia call rebinds;
    // changes inside the same LocalMedia are not picked up.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (FrameLayout) bindings[0]
        );
    this.frameLayout.setTag(null);
    this.imageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The constructor relies on this to schedule the first bind, since 0x2 & 0x3 is nonzero.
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
    // Only id 2 maps to the media variable; other ids return false and leave it unchanged.
    if (2 == variableId) {
      setLocalMedia((LocalMedia) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setLocalMedia(@Nullable LocalMedia Media) {
    this.mLocalMedia = Media;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners observing this binding that property 2 changed, before the rebind is
    // scheduled.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change notification can reach this binding.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setLocalMedia during binding sets the flags again.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String mediaRealPath = null;
    LocalMedia media = mLocalMedia;

    // Example: with no media set the path stays null, and loadImage still runs with null on the
    // next bind.
    if ((dirtyFlags & 0x3L) != 0) {
                if (media != null) {
                    mediaRealPath = media.getRealPath();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        ViewBindingAdapters.loadImage(this.imageView, mediaRealPath);
    }
  }
}
