/*
 * Binds a MemeGroup to an item whose root ShapeFrameLayout holds a cover image and a name label.
 * setMemeGroup stores the group and sets dirty bit 0, and invalidateAll sets bit 1.
 * executeBindings snapshots and clears the flags under the lock; if either bit was set, it loads
 * the cover URL through ImageBindingAdaptersKt.loadUrl and sets the name text. All three views are
 * found through tags, so no id map is needed.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telmetor.api.model.MemeGroup;
import com.telmetor.gifparser.util.ImageBindingAdaptersKt;
import com.hjq.shape.layout.ShapeFrameLayout;

public class ItemMemeGroupBindingImpl extends ItemMemeGroupBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Not exposed publicly; its only writer is executeBindings, through loadUrl.
   */
  @NonNull
  private final AppCompatImageView coverImage;

  @NonNull
  private final TextView nameText;

  /**
   * Bit 0 marks a new group and bit 1 a full invalidation; -1 sets both, so a pass is pending from
   * construction.
   */
  private long mDirtyFlags = -1L;

  public ItemMemeGroupBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root, the cover image and the name text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemMemeGroupBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root is passed up as itemLayout, the superclass's only view.
    super(bindingComponent, root, 0, (ShapeFrameLayout)bindings[0]);
    this.itemLayout.setTag(null);
    this.coverImage = (AppCompatImageView)bindings[1];
    this.coverImage.setTag(null);
    this.nameText = (TextView)bindings[2];
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 2 is accepted and routed to setMemeGroup, whose cast throws ClassCastException for a
    // non-MemeGroup value; any other id returns false.
    if (2 == variableId) {
      setMemeGroup((MemeGroup)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMemeGroup(@Nullable MemeGroup MemeGroup) {
    // Stored before flagging, so an executeBindings that sees bit 0 reads this group.
    this.mMemeGroup = MemeGroup;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    // Notifies property callbacks for id 2; requestRebind then schedules executeBindings.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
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
      // Plain assignment to bit 1 drops any pending bit 0, yet executeBindings' 0x3 mask still rebinds.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reading and clearing under one lock means a setMemeGroup during a pass sets bit 0 again
      // and causes another pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // One local read keeps the cover and the name from the same group within a pass.
    MemeGroup mMemeGroup = this.mMemeGroup;
    String coverUrl = null;
    String name = null;
    // bit 0: meme group changed, bit 1: everything invalidated
    long groupDirty = dirtyFlags & 0x3L;
    // With a null group, both values stay null even when bits are set.
    if (groupDirty != 0L && mMemeGroup != null) {
      coverUrl = mMemeGroup.getCoverUrl();
      name = mMemeGroup.getName();
    }
    if (groupDirty != 0L) {
      // Runs for a null group too, so loadUrl receives a null URL and setText receives null.
      ImageBindingAdaptersKt.loadUrl(this.coverImage, coverUrl);
      TextViewBindingAdapter.setText(this.nameText, name);
    }
  }
}
