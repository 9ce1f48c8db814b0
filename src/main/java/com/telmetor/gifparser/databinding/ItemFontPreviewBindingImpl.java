/*
 * Implements the font preview binding by mapping the inflated views and tracking pending work in a
 * two-bit dirty mask. setFont and change notifications from the Font set bit 0x1, and
 * invalidateAll sets bit 0x2. requestRebind schedules executeBindings, which reads and clears the
 * mask under the object lock. executeBindings then loads the font URL into the thumbnail and
 * passes tryDecrypt to the container's visibility. The Font is registered as observed field 0, so
 * its own property notifications also lead to a rebind.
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
import com.telmetor.gifparser.util.BitmapBindingAdapters;

public class ItemFontPreviewBindingImpl extends ItemFontPreviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The progress bar has an id but no expression, so it is listed here under slot 2 so that
    // mapBindings still places it in the bindings array.
    sViewsWithIds.put(R.id.progress_bar, 2);
  }

  /**
   * Bit 0x1 means the font changed and 0x2 means a full invalidate; the constructor's
   * invalidateAll replaces this starting value with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemFontPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the number of mapped views: slot 0 the container root, 1 the thumbnail, 2 the progress
    // bar, matching the casts in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemFontPreviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (FrameLayout) bindings[0]
        , (ProgressBar) bindings[2]
        );
    // Clears the tags mapBindings used to find these views; setRootTag then ties the root view to
    // this binding so it can be looked up from the view.
    this.container.setTag(null);
    this.thumbnail.setTag(null);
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
    // Only variable id 2 is accepted; any other id returns false and changes nothing.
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
    // Registers the new Font in observer slot 0, replacing any listener on the previous one, so
    // later notifications from it reach onFieldChange; a null font just leaves the slot empty.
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
    // Field id 0 is the data binding catch-all meaning every property changed; notifications for
    // any specific property id return false and are not treated as a change.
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
    String fontUrl = null;
    boolean fontTryDecrypt = false;
    Font font = mFont;

    // Either bit triggers the work. Example: right after construction the mask is 0x2, 0x2 & 0x3
    // is nonzero, so with no font set the adapters still run with a null URL and false.
    if ((dirtyFlags & 0x3L) != 0) {
                if (font != null) {
                    fontUrl = font.getFontUrl();
                    fontTryDecrypt = font.tryDecrypt();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        BitmapBindingAdapters.loadImage(this.thumbnail, fontUrl);
        BitmapBindingAdapters.setVisible(this.container, fontTryDecrypt);
    }
  }
}
