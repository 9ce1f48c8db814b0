/*
 * Concrete binding for the login screen that connects three click handlers on a LoginActivity to
 * the views in slots 1 to 3. mapBindings fills a five-slot array, with the root LinearLayout in
 * slot 0 and the privacy_enter view in slot 4. The private constructor casts these slots into the
 * parent's fields. setActivity stores the activity under variable id 2, sets flag 0x1 and requests
 * a rebind. executeBindings then clears the flags and, when 0x1 or the invalidation flag 0x2 is
 * present, retargets cached listeners at the activity and sets them on the views.
 */
package com.telmetor.gifparser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmetor.gifparser.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only privacy_enter is found by id, in slot 4. Slots 0 to 3 hold the root and the
        // click-bound views.
        sViewsWithIds.put(R.id.privacy_enter, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private LoginClickListener mAndroidxDatabindingExpressionActivityLoginClickListener;
    /**
     * Listeners are created once in executeBindings and reused, with only their target replaced on
     * each pass.
     */
    private CloseClickListener mAndroidxDatabindingExpressionActivityCloseClickListener;
    private PrivacyIconClickListener mAndroidxDatabindingExpressionActivityPrivacyIconClickListener;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root, image, frame layout, icon and the privacy text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        // Tags on resolved views are cleared once their slots are filled.
        this.frameLayout.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 forces the listener block in executeBindings to run on the next pass.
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
        // Variable id 2 is the activity; any other id is ignored and reported as false.
        if (2 == variableId) {
            setActivity((com.telmetor.gifparser.ui.LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.telmetor.gifparser.ui.LoginActivity Activity) {
        // Stored even when null, in which case the next pass removes all three listeners.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 2, matching the id handled in setVariable.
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
            // Copy-then-reset under the lock keeps changes made during binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telmetor.gifparser.ui.LoginActivity activity = mActivity;
        LoginClickListener activityLoginAndroidxDatabindingExpressionActivityLoginClickListener = null;
        CloseClickListener activityCloseAndroidxDatabindingExpressionActivityCloseClickListener = null;
        PrivacyIconClickListener activityTooglePrivacyConfirmIconAndroidxDatabindingExpressionActivityPrivacyIconClickListener = null;

        // 0x3 covers the activity flag 0x1 and the invalidation flag 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null activity the three locals stay null, so the views below have their
                // listeners removed.
                if (activity != null) {
                    // read activity::login
                    activityLoginAndroidxDatabindingExpressionActivityLoginClickListener = (((mAndroidxDatabindingExpressionActivityLoginClickListener == null) ? (mAndroidxDatabindingExpressionActivityLoginClickListener = new LoginClickListener()) : mAndroidxDatabindingExpressionActivityLoginClickListener).setValue(activity));
                    // read activity::close
                    activityCloseAndroidxDatabindingExpressionActivityCloseClickListener = (((mAndroidxDatabindingExpressionActivityCloseClickListener == null) ? (mAndroidxDatabindingExpressionActivityCloseClickListener = new CloseClickListener()) : mAndroidxDatabindingExpressionActivityCloseClickListener).setValue(activity));
                    // read activity::tooglePrivacyConfirmIcon
                    activityTooglePrivacyConfirmIconAndroidxDatabindingExpressionActivityPrivacyIconClickListener = (((mAndroidxDatabindingExpressionActivityPrivacyIconClickListener == null) ? (mAndroidxDatabindingExpressionActivityPrivacyIconClickListener = new PrivacyIconClickListener()) : mAndroidxDatabindingExpressionActivityPrivacyIconClickListener).setValue(activity));
                }
        }
        // Installs all three listeners together once they are resolved.
        if ((dirtyFlags & 0x3L) != 0) {

            // Slot 2, the frame layout, triggers login.
            this.frameLayout.setOnClickListener(activityLoginAndroidxDatabindingExpressionActivityLoginClickListener);
            // Slot 1, the image, triggers close.
            this.imageView.setOnClickListener(activityCloseAndroidxDatabindingExpressionActivityCloseClickListener);
            // Slot 3, the icon, toggles the privacy confirmation.
            this.iconImage.setOnClickListener(activityTooglePrivacyConfirmIconAndroidxDatabindingExpressionActivityPrivacyIconClickListener);
        }
    }
    // callback impls
    public static class LoginClickListener implements android.view.View.OnClickListener{
        /**
         * onClick uses this unchecked, but it is attached only after a non-null setValue.
         */
        private com.telmetor.gifparser.ui.LoginActivity value;
        /**
         * Returns null for a null target, so no listener would be installed.
         */
        public LoginClickListener setValue(com.telmetor.gifparser.ui.LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view to LoginActivity.login.
            this.value.login(view); 
        }
    }
    public static class CloseClickListener implements android.view.View.OnClickListener{
        private com.telmetor.gifparser.ui.LoginActivity value;
        public CloseClickListener setValue(com.telmetor.gifparser.ui.LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view to LoginActivity.close.
            this.value.close(view); 
        }
    }
    public static class PrivacyIconClickListener implements android.view.View.OnClickListener{
        private com.telmetor.gifparser.ui.LoginActivity value;
        public PrivacyIconClickListener setValue(com.telmetor.gifparser.ui.LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view to LoginActivity.tooglePrivacyConfirmIcon.
            this.value.tooglePrivacyConfirmIcon(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
