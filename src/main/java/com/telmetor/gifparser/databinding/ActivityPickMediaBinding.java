/*
 * Concrete binding for a media-picking layout. The constructor has mapBindings walk the view tree
 * once into a nine-slot array and passes eight of those views up to PickImagesActivityBinding. The
 * layout has no variables, so the dirty flag only records whether one pending pass has run.
 * invalidateAll sets the flag and requests a rebind, executeBindings clears it without touching
 * any view, and every flag access is synchronized on the instance.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityPickMediaBinding extends PickImagesActivityBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the array built by mapBindings; slot 0 holds the root layout, which
   * needs no entry here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Starts at -1, all bits set, so hasPendingBindings reports true before the first pass.
   */
  private long mDirtyFlags = -1L;

  public ActivityPickMediaBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size 9 covers the root plus the eight ids mapped in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityPickMediaBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, not the slot order; for example slot 7,
    // mapped from R.id.bottom, is the second argument.
    super(bindingComponent, root, 0, (ImageView)bindings[2], (AppBarLayout)bindings[7], (TextView)bindings[3], (ImageView)bindings[5], (Button)bindings[8], (RecyclerView)bindings[6], (ImageView)bindings[4], (AppBarLayout)bindings[1]);
    this.rootLayout = (RelativeLayout)bindings[0];
    // Clears the plain tag that mapBindings read to find the root.
    this.rootLayout.setTag(null);
    // Records this binding on the root so it can be looked up from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports success for any id, although there is no variable to store.
    return true;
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
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only clears the flag; there are no expressions to evaluate.
      this.mDirtyFlags = 0L;
    }
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top, 1);
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.folder, 3);
    sViewsWithIds.put(R.id.sort, 4);
    sViewsWithIds.put(R.id.more, 5);
    sViewsWithIds.put(R.id.rv_media_item, 6);
    sViewsWithIds.put(R.id.bottom, 7);
    sViewsWithIds.put(R.id.next, 8);
  }
}
