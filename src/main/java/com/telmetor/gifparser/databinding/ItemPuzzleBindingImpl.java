/*
 * Concrete binding that draws a CheckedPuzzleLayout into a SquarePuzzleView and sets the view's
 * checked state. setLayout, or setVariable with id 2, stores the model, observes it as field 0 and
 * sets dirty bit 0x1. A field id 0 notification from the model sets the same bit, and
 * invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock, reads the
 * puzzle layout and the checked flag once, and passes both to ViewBindingAdapters, layout first.
 * This class never writes the index text.
 */
package com.telmetor.gifparser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmetor.gifparser.R;

public class ItemPuzzleBindingImpl extends ItemPuzzleBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Only index is matched by id, into slot 2; container and the puzzle view fill slots 0 and 1.
    sViewsWithIds.put(R.id.index, 2);
  }
  /**
   * Kept here because the base class does not expose the puzzle view; only executeBindings writes
   * to it.
   */
  @NonNull
  private final com.xiaopo.flying.puzzle.SquarePuzzleView puzzleView;

  public ItemPuzzleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemPuzzleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 observed local field, the layout model at index 0.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[2]
        , (android.widget.FrameLayout) bindings[0]
        );
    this.container.setTag(null);
    // initialize puzzleView
    this.puzzleView = (com.xiaopo.flying.puzzle.SquarePuzzleView) bindings[1];
    this.puzzleView.setTag(null);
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
      if (2 == variableId) {
        setLayout((com.telmetor.gifparser.model.CheckedPuzzleLayout) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

    @Override
    public void setLayout(@Nullable com.telmetor.gifparser.model.CheckedPuzzleLayout Layout) {
      // Stops observing the previous model and observes this one, so only the bound model can mark
      // this binding dirty.
      updateRegistration(0, Layout);
      this.layout = Layout;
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
        return onChangeLayout((com.telmetor.gifparser.model.CheckedPuzzleLayout) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayout(com.telmetor.gifparser.model.CheckedPuzzleLayout Layout, int fieldId) {
    // Only field id 0 marks the layout dirty; other property ids are ignored and return false.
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
    boolean layoutChecked = false;
    com.xiaopo.flying.puzzle.PuzzleLayout puzzleLayout = null;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.telmetor.gifparser.model.CheckedPuzzleLayout layout = this.layout;

    // A null model leaves puzzleLayout null and checked false, and both are passed on as they are.
    if ((dirtyFlags & 0x3L) != 0) {



                if (layout != null) {
                    // read layout.puzzleLayout
                    puzzleLayout = layout.getPuzzleLayout();
                    // read layout.checked
                    layoutChecked = layout.isChecked();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // The layout is applied before the checked state, so the checked flag lands on the view
        // after its layout has been replaced.
        com.telmetor.gifparser.ViewBindingAdapters.setPuzzleLayout(this.puzzleView, puzzleLayout);
            com.telmetor.gifparser.ViewBindingAdapters.setPuzzleChecked(this.puzzleView, layoutChecked);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layout
      flag 1 (0x2L): null
    flag mapping end*/
}
