/*
 * Binds the activity_gif_add_texts3 layout and gives its root and seven id-located views to
 * ActivityGifAddTexts3Binding as typed fields. A static table maps each view id to an array index,
 * and mapBindings fills an eight-slot array from that table. The private constructor then casts
 * each slot to its widget type. After that the binding keeps only a dirty flag: invalidateAll sets
 * it and requests a rebind, and executeBindings clears it, because nothing is bound from
 * expressions.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telmetor.gifparser.R;
import com.xiaopo.flying.sticker.StickerView;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binding for activity_gif_add_texts3; the layout has no expressions.
 */
public class GifEditorBindingImpl extends ActivityGifAddTexts3Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Indexes 1 to 7 must stay distinct and below the eight slots asked of mapBindings; index 0 is
    // left for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.add_text_btn, 1);
    sViewsWithIds.put(R.id.cover_image, 2);
    sViewsWithIds.put(R.id.gif_image, 3);
    sViewsWithIds.put(R.id.loading_progress, 4);
    sViewsWithIds.put(R.id.text_list, 5);
    sViewsWithIds.put(R.id.sticker_view, 6);
    sViewsWithIds.put(R.id.sticker_empty, 7);
  }

  private long mDirtyFlags = -1L;

  public GifEditorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private GifEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type at the id put on that index above, for example
    // cover_image at 2 as a GifImageView and gif_image at 3 as an ImageView. A mismatch throws
    // ClassCastException when the binding is built.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (FloatingActionButton) bindings[1]
        , (GifImageView) bindings[2]
        , (ImageView) bindings[3]
        , (ProgressBar) bindings[4]
        , (RecyclerView) bindings[5]
        , (StickerView) bindings[6]
        , (TextView) bindings[7]);
    // rootLayout is slot 0; its lookup tag is cleared before setRootTag stores this binding on the
    // root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
