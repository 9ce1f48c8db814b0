/*
 * Concrete binding for item_sticker that tracks pending work in a dirty-flag word: bit 0x1 marks a
 * new sticker, and bit 0x2, set by invalidateAll, marks a full refresh. setSticker and
 * invalidateAll set these bits under the object lock and then request a rebind. executeBindings
 * later reads and clears the flags in one locked step. If either bit was set, it passes the
 * current sticker and the image view to FontPreviewUtil.loadSticker.
 */
package com.landeza.gifmaker.maker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.api.model.StickerX;
import com.landeza.gifmaker.maker.util.FontPreviewUtil;

public class ItemStickerBindingImpl extends ItemStickerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set, but the constructor's invalidateAll overwrites it with 2, so the
   * first executeBindings loads the sticker even when it is null.
   */
  private long mDirtyFlags = -1L;

  public ItemStickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects the single view at index 0, the ImageView, because the layout has no
    // included layouts and no id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemStickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[0]
    );
    // Clears the image view's tag, then registers this binding on the root view so that later bind
    // calls on that view can find it.
    this.stickerImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so a pending 0x1 bit is replaced; executeBindings treats both
      // bits alike, so the sticker is still reloaded.
      mDirtyFlags = 2;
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
    // Only the id SourceType.VIDEO is accepted, and its value is cast to StickerX, which throws
    // for another type; any other id returns false and changes nothing.
    if (com.landeza.gifmaker.maker.SourceType.VIDEO == variableId) {
      setSticker((StickerX) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSticker(@Nullable StickerX Sticker) {
    this.mSticker = Sticker;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers under the same SourceType.VIDEO id that setVariable accepts, before
    // requesting the rebind that applies the new sticker.
    notifyPropertyChanged(com.landeza.gifmaker.maker.SourceType.VIDEO);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding observes no fields, so this never marks anything dirty.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking the snapshot and clearing the flags under one lock means a setSticker that runs
    // during this pass leaves its bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    StickerX sticker = mSticker;

    // The mask 0x3 covers both bits, so flags of 1, 2 or 3 each trigger loadSticker, and 0 skips
    // it.
    if ((dirtyFlags & 0x3L) != 0) {
      FontPreviewUtil.loadSticker(this.stickerImage, sticker);
    }
  }
}
