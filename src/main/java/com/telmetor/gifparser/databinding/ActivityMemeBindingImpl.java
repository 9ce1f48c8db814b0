/*
 * Wires MemeActivity's shareMeme, saveMeme and editMeme methods to three buttons of the
 * activity_meme layout. The constructor maps nine view slots, clears the tags of the views it
 * keeps, and calls invalidateAll, while setMemeActivity sets a dirty bit and schedules a rebind.
 * executeBindings takes and clears the dirty bits under the lock and, if a relevant bit was set,
 * points three reusable listener objects at the current activity before attaching them. Each
 * listener class forwards the click, with the clicked view, to the activity.
 */
package com.telmetor.gifparser.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.meme.MemeActivity;
import com.hjq.shape.view.ShapeTextView;

public class ActivityMemeBindingImpl extends ActivityMemeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseIntArray;

  static {
    // Only slots 4 to 8 are found by id. Slots 1 to 3 (share, edit and save buttons) are located
    // through tags on the views themselves.
    sparseIntArray = new SparseIntArray();
    sparseIntArray.put(R.id.cover, 4);
    sparseIntArray.put(R.id.name, 5);
    sparseIntArray.put(R.id.group, 6);
    sparseIntArray.put(R.id.resolution_size, 7);
    sparseIntArray.put(R.id.rv_meme, 8);
  }

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final ShapeTextView shareButton;

  @NonNull
  private final AppCompatImageView saveButton;

  /**
   * Each listener is created on first need and then reused across binding passes, so each pass
   * only swaps the activity it forwards to.
   */
  private ActivityMemeBindingImpl.ShareClickListener shareListener;

  private ActivityMemeBindingImpl.SaveClickListener saveListener;

  private ActivityMemeBindingImpl.EditClickListener editListener;

  // Bit 0: memeActivity changed; bit 1: full rebind requested.
  private long mDirtyFlags = -1L;

  public ActivityMemeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, sparseIntArray));
  }

  private ActivityMemeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
      super(bindingComponent, root, 0, (ShapeTextView) bindings[2], (AppCompatImageView) bindings[4], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[7], (RecyclerView) bindings[8]);
    this.editButton.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.shareButton = (ShapeTextView) bindings[1];
    this.shareButton.setTag(null);
    this.saveButton = (AppCompatImageView) bindings[3];
    this.saveButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 1 is set here. executeBindings tests the mask 0x3, so either this bit or the
      // activity bit triggers the listener update.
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
    // Variable id 2 is the only one handled, and any other id returns false so the caller knows
    // the value was not applied.
    if (2 == variableId) {
      setMemeActivity((MemeActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMemeActivity(@Nullable MemeActivity MemeActivity) {
    this.mMemeActivity = MemeActivity;
    synchronized(this) {
      // Set under the lock so that a concurrent copy-and-clear in executeBindings cannot drop it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing in one locked step means a bit set after this point survives for the
      // next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MemeActivity memeActivity = mMemeActivity;
        ActivityMemeBindingImpl.ShareClickListener shareMemeListener = null;
        ActivityMemeBindingImpl.SaveClickListener saveMemeListener = null;
        ActivityMemeBindingImpl.EditClickListener editMemeListener = null;

    // For example, after the first pass setMemeActivity sets 0x1, and since 0x1 & 0x3 is nonzero
    // the listeners are rebuilt. With a null activity they stay null, and the next block detaches
    // all three click handlers.
    if ((dirtyFlags & 0x3L) != 0) {

      if (memeActivity != null) {
        shareMemeListener = (shareListener == null) ? (shareListener = new ActivityMemeBindingImpl.ShareClickListener()) : shareListener;
        shareMemeListener = shareMemeListener.withMemeActivity(memeActivity);
        saveMemeListener = (saveListener == null) ? (saveListener = new ActivityMemeBindingImpl.SaveClickListener()) : saveListener;
        saveMemeListener = saveMemeListener.withMemeActivity(memeActivity);
        editMemeListener = (editListener == null) ? (editListener = new ActivityMemeBindingImpl.EditClickListener()) : editListener;
        editMemeListener = editMemeListener.withMemeActivity(memeActivity);
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.editButton.setOnClickListener(editMemeListener);
      this.shareButton.setOnClickListener(shareMemeListener);
      this.saveButton.setOnClickListener(saveMemeListener);
    }
  }

  public static class ShareClickListener implements android.view.View.OnClickListener{
    private MemeActivity value;
    /**
     * Returns null when given null, so a caller can attach the result directly and end up with no
     * handler.
     */
    public ActivityMemeBindingImpl.ShareClickListener withMemeActivity(MemeActivity value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      // Only attached after withMemeActivity stored a non-null activity, so value is set whenever
      // this runs.
      this.value.shareMeme(view);
    }
  }

  /**
   * Follows the same pattern as ShareClickListener, forwarding to saveMeme.
   */
  public static class SaveClickListener implements android.view.View.OnClickListener{
    private MemeActivity value;
    public ActivityMemeBindingImpl.SaveClickListener withMemeActivity(MemeActivity value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      this.value.saveMeme(view);
    }
  }

  /**
   * Follows the same pattern, forwarding to editMeme for editButton.
   */
  public static class EditClickListener implements android.view.View.OnClickListener{
    private MemeActivity value;
    public ActivityMemeBindingImpl.EditClickListener withMemeActivity(MemeActivity value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      this.value.editMeme(view);
    }
  }
}
