/*
 * Concrete binding for activity_lottie_animation2 that finds its six id views, tags the root with
 * itself and runs binding passes with nothing to set. mapBindings fills an array whose slot 0 is
 * the root LinearLayout and whose slots 1 to 6 come from the id table, and the private constructor
 * casts those slots into the parent's fields. The dirty flag only signals a pending pass:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.github.soltetec.CropLayoutView;
import com.google.android.material.tabs.TabLayout;
import com.telmetor.gifparser.R;

/**
 * Binding for activity_lottie_animation2; the layout has no expressions.
 */
public class ActivityLottieAnimation2BindingImpl extends ActivityLottieAnimation2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots must match the constructor's casts; slot 4, for example, is cast to
    // LottieAnimationView, so a wrong view type there throws ClassCastException.
    sViewsWithIds.put(R.id.check_icon, 1);
    sViewsWithIds.put(R.id.crop_view, 2);
    sViewsWithIds.put(R.id.edit_text, 3);
    sViewsWithIds.put(R.id.lottie_animation_view, 4);
    sViewsWithIds.put(R.id.tab_layout, 5);
    sViewsWithIds.put(R.id.view_pager, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits set at creation, so the binding reports pending work before its first pass.
   */
  private long mDirtyFlags = -1L;

  public ActivityLottieAnimation2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size is 7: slot 0 for the root and one slot for each of the six ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityLottieAnimation2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (CropLayoutView) bindings[2]
        , (EditText) bindings[3]
        , (LottieAnimationView) bindings[4]
        , (TabLayout) bindings[5]
        , (ViewPager2) bindings[6]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag the inflated layout left on the root; setRootTag then records this binding on
    // the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Queues the first pass; until it runs, hasPendingBindings returns true.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag this layout uses, standing for a full rebind.
      mDirtyFlags = 0x1L;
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
    // The layout declares no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observed field can mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions: the pass only clears the flags.
      mDirtyFlags = 0;
    }
  }
}
