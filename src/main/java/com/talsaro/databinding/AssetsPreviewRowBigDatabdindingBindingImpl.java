/*
 * Ties one visual property, the background drawable of the row's root layout, to the profile view
 * model. Setting the view model registers it as observed local field 0, ORs in dirty bit 0x1 and
 * requests a rebind, and a whole-object change notification from the model sets the same bit.
 * executeBindings takes a snapshot of the dirty bits and clears them under the instance lock. When
 * bit 0x1 or the full-rebind bit 0x4 is set, it reads the drawable and applies it. The handler
 * variable is only stored.
 */
package com.talsaro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyveria.MEClient.R;

public class AssetsPreviewRowBigDatabdindingBindingImpl extends AssetsPreviewRowBigDatabdindingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the array that mapBindings returns; slot 0 holds
        // the root (assetBackground), so 8 slots cover the root plus these seven views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.asset_thumb, 1);
        sViewsWithIds.put(R.id.asset_thumbnail_creation_progress_bar, 2);
        sViewsWithIds.put(R.id.asset_progress_bar, 3);
        sViewsWithIds.put(R.id.asset_display_completed_size, 4);
        sViewsWithIds.put(R.id.asset_display_size_separator, 5);
        sViewsWithIds.put(R.id.asset_display_full_size, 6);
        sViewsWithIds.put(R.id.asset_menu_button, 7);
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): profileViewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/

    // Constructor
    public AssetsPreviewRowBigDatabdindingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: index 0 for the root plus indices 1 to 7 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AssetsPreviewRowBigDatabdindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, matching the single slot 0 used for the view
        // model; the array indices must match sViewsWithIds, e.g. asset_menu_button maps to 7 and
        // is read from bindings[7].
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        // Clears the tag that mapBindings used to locate the root; setRootTag then records this
        // binding on the root so DataBindingUtil can find it from the view.
        this.assetBackground.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings pass applies the background even
        // if no view model was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in: 0x4 alone already passes the only
                // mask tested in executeBindings (0x5), so any other pending bit would add
                // nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the initial -1L that exists before the
            // constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variable ids: 1 = handler, 2 = profileViewModel
        boolean variableSet = true;
        // An unknown id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (1 == variableId) {
            setHandler((com.talsaro.profile.ProfileActivityEventHandler) variable);
        }
        else if (2 == variableId) {
            setProfileViewModel((com.talsaro.profile.ProfileViewModelImpl) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable com.talsaro.profile.ProfileActivityEventHandler Handler) {
        // The handler is only stored: executeBindings reads no handler value, so no dirty bit is
        // set and no rebind is requested.
        this.mHandler = Handler;
    }

    public void setProfileViewModel(@Nullable com.talsaro.profile.ProfileViewModelImpl ProfileViewModel) {
        // Moves observation from any previous view model to this one in local slot 0; passing null
        // just drops the old registration.
        updateRegistration(0, ProfileViewModel);
        this.mProfileViewModel = ProfileViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 2 is profileViewModel, so observers of this binding learn that this variable changed.
        notifyPropertyChanged(2);
        // requestRebind schedules an executeBindings pass rather than binding immediately, so
        // several setter calls in a row lead to one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the view model registered in setProfileViewModel; returning true asks
                // the base class to rebind.
                return onChangeProfileViewModel((com.talsaro.profile.ProfileViewModelImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileViewModel(com.talsaro.profile.ProfileViewModelImpl ProfileViewModel, int fieldId) {
        // field id 0: the whole object changed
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
            // Because the bits are copied and cleared under the lock, a setter that runs during
            // this pass sets fresh bits that survive for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // profileViewModel.assetBackgroundDrawable
        android.graphics.drawable.Drawable profileViewModelAssetBackgroundDrawable = null;
        // profileViewModel != null
        boolean profileViewModelJavaLangObjectNull = false;
        // profileViewModel
        com.talsaro.profile.ProfileViewModelImpl profileViewModel = mProfileViewModel;

        // 0x5 combines bit 0x1 (view model) and bit 0x4 (full rebind); e.g. after only
        // invalidateAll the flags are 0x4, and 0x4 & 0x5 = 4, so the drawable is read again.
        if ((dirtyFlags & 0x5L) != 0) {
            profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
            // With no view model the drawable stays null, so the background below is cleared
            // rather than left as before.
            if (profileViewModelJavaLangObjectNull) {
                profileViewModelAssetBackgroundDrawable = profileViewModel.getAssetBackgroundDrawable();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // The library adapter applies the drawable as the view's background.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.assetBackground, profileViewModelAssetBackgroundDrawable);
        }
    }
}
