/*
 * Keeps the icon and thumbnail of a font item in step with a Font value. setFont stores the font,
 * registers it as observed field 0 and marks bit 0x1 dirty, and an all-properties change reported
 * through onFieldChange sets the same bit. invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags under the lock; if either bit is set, it derives !font.isNetwork() and passes
 * it with the icon to BindingAdapters.setHidden, and passes the font with the thumbnail to
 * BindingAdapters.loadFont.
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
import com.telmetor.gifparser.BindingAdapters;
import com.telmetor.gifparser.R;
import com.landeza.gifmaker.maker.SquareImageView;

public class FontThumbnailItemBindingImpl extends FontThumbnailItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // Only the progress bar is looked up by id, in slot 3. Slots 1 and 2, the thumbnail and the
    // icon, are filled by mapBindings from the views' binding tags, and the constructor then
    // clears those tags.
    viewIds.put(R.id.progressBar, 3);
  }

  @NonNull
  private final FrameLayout rootLayout;

  private long dirtyFlags;

  public FontThumbnailItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
  }

  private FontThumbnailItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves the single observed slot that setFont uses. Slot 2 is
    // passed as icon and slot 1 as thumbnail.
    super(bindingComponent, root, 1, (ImageView) bindings[2], (SquareImageView) bindings[1], (ProgressBar) bindings[3]);
    this.dirtyFlags = -1L;
    this.icon.setTag(null);
    this.thumbnail.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Schedules the first pass, so the views are bound even when no font is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2. executeBindings masks with
      // 0x3, so either bit still leads to a full bind.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 2 is the id of the font variable
    if (2 == variableId) {
      setFont((Font) variable);
    }
    else {
      // Any id other than the font's returns false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFont(@Nullable Font Font) {
    // Moves the observer from the previous font to the new one under local field 0; passing null
    // only drops the old registration.
    updateRegistration(0, Font);
    this.mFont = Font;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    // Tells listeners of this binding that property 2 changed, then schedules the rebind that
    // applies the new font.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the font registered in setFont. Any other id falls through and returns
        // false.
        return onFontChanged((Font) object, fieldId);
    }
    return false;
  }
  private boolean onFontChanged(Font Font, int fieldId) {
    // 0 stands for a change of all properties
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes a snapshot of the flags and clears them under the lock. A setFont that arrives during
    // binding then sets fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Font font = mFont;
    // read !font.isNetwork()
    boolean fontIsNetNot = false;
    if ((dirtyFlags & 0x3L) != 0) {
      boolean fontIsNetwork = false;
      // A null font counts as not network, so fontIsNetNot becomes true; a network font gives
      // false.
      if (font != null) {
        fontIsNetwork = font.isNetwork();
      }
      fontIsNetNot = !fontIsNetwork;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The same mask is tested twice, so both adapters always run together. loadFont receives a
      // null font as it is.
      BindingAdapters.setHidden(this.icon, fontIsNetNot);
      BindingAdapters.loadFont(this.thumbnail, font);
    }
  }
}
