/*
 * Concrete binding for the video trimming layout that finds its seven named views and the
 * ConstraintLayout root, then hands the seven views to VideoTrimActivityBinding. There are no
 * variables or observed fields, so the only state is the dirty flag. invalidateAll sets it to 0x1,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.zj.video.trim.CropAreaView;

public class VideoTrimActivityBindingImpl extends VideoTrimActivityBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // The ids take slots 1 to 7, and slot 0 is kept for the root, which is why the constructor
    // asks mapBindings for 8 slots.
    viewIds.put(R.id.video_view, 1);
    viewIds.put(R.id.crop_view, 2);
    viewIds.put(R.id.video_play, 3);
    viewIds.put(R.id.start_time, 4);
    viewIds.put(R.id.end_time, 5);
    viewIds.put(R.id.rv_video_frame, 6);
    viewIds.put(R.id.video_cut, 7);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags;

  public VideoTrimActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
  }

  private VideoTrimActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Reorders the slots into the parent's parameter order. For example, the crop view from slot 2
    // comes first, the end time from slot 5 comes before the start time from slot 4, and the video
    // view from slot 1 comes last.
    super(bindingComponent, root, 0, (CropAreaView) bindings[2], (TextView) bindings[5], (RecyclerView) bindings[6], (TextView) bindings[4], (ImageView) bindings[7], (ImageView) bindings[3], (VideoView) bindings[1]);
    // Every bit is set until invalidateAll narrows the value to 0x1.
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Records this binding on the root so a later bind on that view can find it.
    setRootTag(root);
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id without storing a value.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the pending flag; there are no expressions to evaluate.
      dirtyFlags = 0;
    }
  }
}
