/*
 * Shows one font choice: a preview image, a marker shown while the font is not downloaded, a
 * progress bar while it downloads, and a frame around the selected font. setFont registers the
 * Font for change callbacks, so a property change reported with field id 0 sets the same dirty bit
 * as a new font. executeBindings then reads the font's state into the four views. Dirty bits live
 * in a long guarded by synchronizing on the binding: 0x1 for the font and 0x2 for a full redraw.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telmetor.api.model.Font;
import com.telmetor.gifparser.ViewBindingAdapters;
import com.telmetor.gifparser.util.BitmapBindingAdapters;
import com.hjq.shape.layout.ShapeFrameLayout;

public class ItemFontBindingImpl extends ItemFontBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No extra id mapping is needed, so mapBindings fills the five slots from the layout's binding
    // tags alone.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final AppCompatImageView mboundView1;

  @NonNull
  private final AppCompatImageView mboundView2;

  @NonNull
  private final ProgressBar mboundView3;

  @NonNull
  private final ShapeFrameLayout mboundView4;

  // state things
  private long mDirtyFlags = -1;
  public ItemFontBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemFontBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed slot, slot 0, is reserved for the font that setFont registers.
    super(bindingComponent, root, 1, (FrameLayout) bindings[0]);
    this.root.setTag(null);
    this.mboundView1 = (AppCompatImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (AppCompatImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (ProgressBar) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (ShapeFrameLayout) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // Sets bit 0x2, so the first pass writes every view even before any font is set.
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
    // Registers the new font in slot 0 and drops whatever was registered there before, so
    // onFieldChange hears only from the current font.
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
    // Slot 0 is the only registered slot; returning false tells the base class no rebind is
    // needed.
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
      // Returning true makes the base class schedule a rebind for the bit just set; changes
      // reported under a specific property id return false and are not redrawn.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock means a font change during binding marks a new bit and is drawn in
      // the next pass.
      mDirtyFlags = 0;
    }
    boolean fontNotDownloaded = false;
    String fontPreviewUrl = null;
    boolean fontDownloading = false;
    boolean fontDownloaded = false;
    boolean fontSelected = false;
    Font font = this.font;

    if ((dirtyFlags & 0x3L) != 0) {

            // With a null font every flag stays false, so the marker is shown, the progress bar
            // and selection frame are hidden, and loadImage receives a null URL.
            if (font != null) {
                fontDownloading = font.isDownloading();
                fontDownloaded = font.isDownloaded();
                fontPreviewUrl = font.getPreviewUrl();
                fontSelected = font.isSelected();
            }

        // Example: isDownloaded true gives false here and hides the marker; isDownloaded false
        // with isDownloading true shows both the marker and the progress bar.
        fontNotDownloaded = !fontDownloaded;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      BitmapBindingAdapters.loadImage(this.mboundView1, fontPreviewUrl);
      ViewBindingAdapters.setVisible(this.mboundView2, fontNotDownloaded);
      ViewBindingAdapters.setVisible(this.mboundView3, fontDownloading);
      ViewBindingAdapters.setVisible(this.mboundView4, fontSelected);
    }
  }
  /* flag mapping
      flag 0 (0x1L): font
      flag 1 (0x2L): null
    flag mapping end*/
}
