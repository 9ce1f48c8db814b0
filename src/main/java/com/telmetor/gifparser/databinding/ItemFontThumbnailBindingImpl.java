/*
 * Implements the font thumbnail binding. A two-bit dirty mask records a font change (0x1) or a
 * full invalidate (0x2), and executeBindings reads and clears it under the object lock. With
 * either bit set, it shows the plain thumbnail image only when the font is not unlocked, and hands
 * the whole Font to the preview view for rendering. The Font is observed in slot 0, so its
 * catch-all change notifications mark the binding dirty without a new setFont call.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.api.model.Font;
import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ViewBindingAdapters;
import com.landeza.gifmaker.maker.SquareImageView;

public class ItemFontThumbnailBindingImpl extends ItemFontThumbnailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The progress bar has an id but no expression, so it is mapped to slot 3 here only so it
    // lands in the bindings array.
    sViewsWithIds.put(R.id.progressBar, 3);
  }

  /**
   * The root FrameLayout, kept only so its layout tag can be cleared; no expression writes to it.
   */
  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ItemFontThumbnailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 mapped views: slot 0 the root frame, 1 the preview, 2 the thumbnail, 3 the progress bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemFontThumbnailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[2]
        , (SquareImageView) bindings[1]
        , (ProgressBar) bindings[3]
        );
    // The root is not a base class field, so the subclass takes it from slot 0 itself.
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.preview.setTag(null);
    this.thumbnail.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs, dropping any pending 0x1; 0x2 alone still passes the 0x3
        // test, so nothing is skipped.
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
    // Any id other than 2 returns false so the caller knows the variable does not belong to this
    // layout.
    if (2 == variableId) {
      setFont((Font) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setFont(@Nullable Font Font) {
    // Moves the observer in slot 0 to the new Font, so notifications from the old one stop
    // reaching this binding.
    updateRegistration(0, Font);
    this.mFont = Font;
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
        return onFontChanged((Font) object, fieldId);
    }
    return false;
  }
  private boolean onFontChanged(Font Font, int fieldId) {
    // Only field id 0, the catch-all that means every property changed, marks the font dirty;
    // specific property ids are ignored.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Font font = mFont;
    // Defaults to false. Example: with no font set it stays false, the negation gives true, and
    // the thumbnail is shown.
    boolean fontUnlocked = false;
    boolean androidDatabindingAdapterViewBindingAdaptersSetVisiblePropUnlockedFalseBoolean = false;

    if ((dirtyFlags & 0x3L) != 0) {
                if (font != null) {
                    fontUnlocked = font.isUnlocked();
                }
            // the lock badge is shown only while the font is locked
            androidDatabindingAdapterViewBindingAdaptersSetVisiblePropUnlockedFalseBoolean = !fontUnlocked;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        ViewBindingAdapters.setVisible(this.thumbnail, androidDatabindingAdapterViewBindingAdaptersSetVisiblePropUnlockedFalseBoolean);
        // Receives the Font object itself, which may be null, instead of a value derived from it.
        ViewBindingAdapters.loadFont(this.preview, font);
    }
  }
}
