/*
 * Concrete binding for the font preview item. It watches the assigned Font and redraws both
 * preview images when the font changes or the whole binding is invalidated. setFont registers the
 * font as observed slot 0, sets the font bit and requests a rebind. Change notifications from the
 * font come back through onFieldChange. executeBindings takes and clears the flags under the lock,
 * then hands the current font to FontPreviewUtil for each image view.
 */
package com.landeza.gifmaker.maker.databinding;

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
import com.landeza.gifmaker.maker.BR;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.SquareImageView;
import com.landeza.gifmaker.maker.util.FontPreviewUtil;

public class FontPreviewItemBindingImpl extends FontPreviewItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the progress bar is found by id. Slots 1 and 2, the square and plain image views, are
    // located through their binding tags, which the constructor then clears.
    sViewsWithIds.put(R.id.progressBar, 3);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FontPreviewItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the root frame at 0, the square image at 1, the image at 2 and the progress bar
    // at 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FontPreviewItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[2]
        , (SquareImageView) bindings[1]
        , (ProgressBar) bindings[3]
        );
    this.imageView.setTag(null);
    this.squareImageView.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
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
    if (BR.font == variableId) {
      setFont((Font) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFont(@Nullable Font font) {
    // Moves observed slot 0 to the new font, so changes from a previously set font no longer reach
    // this binding.
    updateRegistration(0, font);
    this.mFont = font;
    synchronized(this) {
      // Sets bit 0x1 without clearing a pending 0x2, so a rebind right after the constructor's
      // invalidateAll sees 0x3.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.font);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the font registered in setFont.
        return onFontChanged((Font) object, fieldId);
    }
    return false;
  }
  private boolean onFontChanged(Font font, int fieldId) {
    switch (fieldId) {
      // Only a whole-object change marks the font dirty. Notifications for any single property
      // return false and trigger no redraw.
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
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
        // Read once after the flags are taken, so both previews get the same font, which may be
        // null.
        Font font = mFont;
    // 0x1: font changed, 0x2: full invalidation
    if ((dirtyFlags & 0x3L) != 0) {
        FontPreviewUtil.setPreview(imageView, font);
        FontPreviewUtil.setSquarePreview(squareImageView, font);
    }
  }
}
