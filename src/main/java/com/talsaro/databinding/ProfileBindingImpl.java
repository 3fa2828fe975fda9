/*
 * Copies text and visibility values from the profile view model into the screen's views, forwards
 * both variables into the embedded asset-preview row binding, and routes clicks on the edit-avatar
 * link to the handler. Dirty bits record what changed: 0x2 for the view model, 0x4 for the
 * handler, 0x8 for a full rebind, and 0x1 for changes reported for the nested binding. Each setter
 * ORs its bit in and requests a rebind. executeBindings takes a snapshot of the bits and runs only
 * the blocks whose mask matches, then runs the nested binding's pending work in the same pass.
 * Observation uses two local slots: 0 for the nested binding and 1 for the view model.
 */
package com.talsaro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyveria.MEClient.R;

/**
 * Implements the click-callback listener interface, so one OnClickListener instance can report
 * clicks back here by source id.
 */
public class ProfileBindingImpl extends ProfileBinding implements com.cyveria.MEClient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 19 slots: the root at 0, the tagged bound views at 1 to 14, the included row
        // at 15 and the id-only views at 16 to 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The row layout is included inside the view in slot 1 (llAvatar), and its binding lands
        // in slot 15 of the array.
        sIncludes.setIncludes(1
            , new String[] {"assets_preview_row_big_databdinding"}
            , new int[] {15}
            , new int[] {R.layout.assets_preview_row_big_databdinding});
        // Views that have ids but no expressions get the slots after the include, so mapBindings
        // can find them by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.separator_error, 16);
        sViewsWithIds.put(R.id.scroll_view_container, 17);
        sViewsWithIds.put(R.id.rlTopCell, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // dirty flags
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): assetsPreviewRowBig
        flag 1 (0x2L): profileViewModel
        flag 2 (0x4L): handler
        flag 3 (0x8L): full rebind
    flag mapping end*/

    // Constructor
    public ProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 19-slot array from the view tags, sIncludes and sViewsWithIds; the
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 local field slots, 0 for assetsPreviewRowBig and 1 for the view model; the
        // slot indices in this argument list must match the numbering above, e.g. etFirstName is
        // bindings[5].
        super(bindingComponent, root, 2
            , (com.talsaro.databinding.AssetsPreviewRowBigDatabdindingBinding) bindings[15]
            , (com.talsaro.profile.ProfileEditTextClipboard) bindings[13]
            , (com.talsaro.profile.ProfileEditTextClipboard) bindings[11]
            , (com.talsaro.profile.ProfileEditTextClipboard) bindings[5]
            , (com.talsaro.profile.ProfileEditTextClipboard) bindings[6]
            , (com.talsaro.profile.ProfileEditTextClipboard) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ScrollView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            );
        // Links the nested binding to this one, so rebind requests from the row go through this
        // binding.
        setContainedBinding(this.assetsPreviewRowBig);
        // Only the views located by tag are cleared here; the three views found through
        // sViewsWithIds are left untouched.
        this.etConfirmPassword.setTag(null);
        this.etCurrentPassword.setTag(null);
        this.etFirstName.setTag(null);
        this.etLastName.setTag(null);
        this.etNewPassword.setTag(null);
        this.llAvatar.setTag(null);
        this.llNameEdit.setTag(null);
        this.llPasswordEdit.setTag(null);
        // The root has no public field, so it is kept privately so its tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtChangePassword.setTag(null);
        this.txtEditAvatarLink.setTag(null);
        this.txtEmail.setTag(null);
        this.txtName.setTag(null);
        this.txtPasswordGuidance.setTag(null);
        this.txtPhone.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.cyveria.MEClient.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x8 passes every mask checked in executeBindings (0xa, 0xc
                // and 0x8), so the other bits are not needed here.
                mDirtyFlags = 0x8L;
        }
        // The nested row is invalidated too, so its background is applied again when
        // executeBindingsOn runs at the end of this binding's pass.
        assetsPreviewRowBig.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the nested row counts, since executeBindings
            // runs both.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (assetsPreviewRowBig.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // variable ids: 1 = handler, 2 = profileViewModel
        boolean variableSet = true;
        // The numbering matches the row binding's, and the ids passed to notifyPropertyChanged in
        // the setters below use these same values.
        if (2 == variableId) {
            setProfileViewModel((com.talsaro.profile.ProfileViewModelImpl) variable);
        }
        else if (1 == variableId) {
            setHandler((com.talsaro.profile.ProfileActivityEventHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProfileViewModel(@Nullable com.talsaro.profile.ProfileViewModelImpl ProfileViewModel) {
        // The view model is observed in slot 1; only a whole-object notification (field id 0) from
        // it leads to a rebind.
        updateRegistration(1, ProfileViewModel);
        this.mProfileViewModel = ProfileViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 2 is profileViewModel, as in the id table in setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setHandler(@Nullable com.talsaro.profile.ProfileActivityEventHandler Handler) {
        // Here the handler drives a binding (the nested row's handler), so it sets bit 0x4 and
        // requests a rebind; it is not registered for observation.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 1 is handler.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so any lifecycle-aware observation in the row
        // follows the same lifecycle as this screen.
        assetsPreviewRowBig.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 reports changes on the nested row binding and slot 1 on the view model;
                // each handler returns true only for a whole-object change.
                return onChangeAssetsPreviewRowBig((com.talsaro.databinding.AssetsPreviewRowBigDatabdindingBinding) object, fieldId);
            case 1 :
                return onChangeProfileViewModel((com.talsaro.profile.ProfileViewModelImpl) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAssetsPreviewRowBig(com.talsaro.databinding.AssetsPreviewRowBigDatabdindingBinding AssetsPreviewRowBig, int fieldId) {
        // field id 0: the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileViewModel(com.talsaro.profile.ProfileViewModelImpl ProfileViewModel, int fieldId) {
        // A change to a single property of the view model (a non-zero field id) returns false, so
        // the views stay as they are until the model reports a whole-object change or a setter
        // runs again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so bits set by setters during this
            // pass survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // profileViewModel.getTxtNameVisibility()
        boolean profileViewModelGetTxtNameVisibility = false;
        // profileViewModel.getLLNameEditVisibility()
        boolean profileViewModelGetLLNameEditVisibility = false;
        // profileViewModel.getTxtEmailVisibility()
        boolean profileViewModelGetTxtEmailVisibility = false;
        // profileViewModel
        com.talsaro.profile.ProfileViewModelImpl profileViewModel = mProfileViewModel;
        // profileViewModel.getTxtEmail()
        java.lang.CharSequence profileViewModelGetTxtEmail = null;
        // profileViewModel.getTxtName()
        java.lang.CharSequence profileViewModelGetTxtName = null;
        // phoneTextViewVisibility
        int profileViewModelPhoneTextViewVisibility = 0;
        // profileViewModel.getPhoneNumber()
        java.lang.CharSequence profileViewModelGetPhoneNumber = null;
        // profileViewModel.getETConfirmPasswordText()
        java.lang.CharSequence profileViewModelGetETConfirmPasswordText = null;
        // profileViewModel.getLLPasswordEditVisibility()
        boolean profileViewModelGetLLPasswordEditVisibility = false;
        // profileViewModel.getETFirstName()
        java.lang.CharSequence profileViewModelGetETFirstName = null;
        // profileViewModel.getETCurrentPasswordText()
        java.lang.CharSequence profileViewModelGetETCurrentPasswordText = null;
        // profileViewModel.getETNewPasswordText()
        java.lang.CharSequence profileViewModelGetETNewPasswordText = null;
        // profileViewModel.getETLastName()
        java.lang.CharSequence profileViewModelGetETLastName = null;
        // profileViewModel.getChangePasswordTVVisibility()
        boolean profileViewModelGetChangePasswordTVVisibility = false;
        // profileViewModel.getTxtEditVisibility()
        boolean profileViewModelGetTxtEditVisibility = false;
        // handler
        com.talsaro.profile.ProfileActivityEventHandler handler = mHandler;
        // profileViewModel != null
        boolean profileViewModelJavaLangObjectNull = false;

        // The visibility ints default to 0, which equals View.VISIBLE, but the block below assigns
        // all six whenever it runs.
        int profileViewModelGetTxtNameVisibilityViewGONEViewVISIBLE = 0;
        int profileViewModelGetLLNameEditVisibilityViewVISIBLEViewGONE = 0;
        int profileViewModelGetTxtEditVisibilityViewVISIBLEViewGONE = 0;
        int profileViewModelGetTxtEmailVisibilityViewGONEViewVISIBLE = 0;
        int profileViewModelGetLLPasswordEditVisibilityViewVISIBLEViewGONE = 0;
        int profileViewModelGetChangePasswordTVVisibilityViewVISIBLEViewGONE = 0;

        // 0xa is 0x2 (view model) OR 0x8 (full rebind); e.g. a setHandler call alone leaves the
        // flags at 0x4, and 0x4 & 0xa = 0, so no view-model getters are called.
        if ((dirtyFlags & 0xaL) != 0) {

            profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
            // With a null view model every boolean stays false and every text stays null, so the
            // mapping below shows txtName and txtEmail, hides the edit containers and links,
            // clears the texts, and leaves txtPhone at 0 (View.VISIBLE).
            if (profileViewModelJavaLangObjectNull) {

                profileViewModelGetTxtNameVisibility = profileViewModel.getTxtNameVisibility();
                profileViewModelGetLLNameEditVisibility = profileViewModel.getLLNameEditVisibility();
                profileViewModelGetTxtEmailVisibility = profileViewModel.getTxtEmailVisibility();
                profileViewModelGetTxtEmail = profileViewModel.getTxtEmail();
                profileViewModelGetTxtName = profileViewModel.getTxtName();
                profileViewModelGetPhoneNumber = profileViewModel.getPhoneNumber();
                profileViewModelGetETConfirmPasswordText = profileViewModel.getETConfirmPasswordText();
                profileViewModelGetLLPasswordEditVisibility = profileViewModel.getLLPasswordEditVisibility();
                profileViewModelGetETFirstName = profileViewModel.getETFirstName();
                profileViewModelGetETCurrentPasswordText = profileViewModel.getETCurrentPasswordText();
                profileViewModelGetETNewPasswordText = profileViewModel.getETNewPasswordText();
                profileViewModelGetETLastName = profileViewModel.getETLastName();
                profileViewModelGetChangePasswordTVVisibility = profileViewModel.getChangePasswordTVVisibility();
                profileViewModelGetTxtEditVisibility = profileViewModel.getTxtEditVisibility();
                // Unlike the boolean getters, this one returns a visibility value, which is
                // applied as it is.
                profileViewModelPhoneTextViewVisibility = profileViewModel.phoneTextViewVisibility();
            }

                // Name and email use the inverted mapping, where true hides the view; the other
                // four map true to VISIBLE.
                profileViewModelGetTxtNameVisibilityViewGONEViewVISIBLE = ((profileViewModelGetTxtNameVisibility) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                profileViewModelGetLLNameEditVisibilityViewVISIBLEViewGONE = ((profileViewModelGetLLNameEditVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                profileViewModelGetTxtEditVisibilityViewVISIBLEViewGONE = ((profileViewModelGetTxtEditVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                profileViewModelGetTxtEmailVisibilityViewGONEViewVISIBLE = ((profileViewModelGetTxtEmailVisibility) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                profileViewModelGetLLPasswordEditVisibilityViewVISIBLEViewGONE = ((profileViewModelGetLLPasswordEditVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                profileViewModelGetChangePasswordTVVisibilityViewVISIBLEViewGONE = ((profileViewModelGetChangePasswordTVVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0xaL) != 0) {

            // Passes the same view model to the nested row, which registers it and sets its own
            // dirty bit; the row's work then runs in executeBindingsOn at the end of this method.
            this.assetsPreviewRowBig.setProfileViewModel(profileViewModel);
            // Text goes through the library adapter, which skips the update when the new text
            // equals the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etConfirmPassword, profileViewModelGetETConfirmPasswordText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCurrentPassword, profileViewModelGetETCurrentPasswordText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFirstName, profileViewModelGetETFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLastName, profileViewModelGetETLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNewPassword, profileViewModelGetETNewPasswordText);
            this.llNameEdit.setVisibility(profileViewModelGetLLNameEditVisibilityViewVISIBLEViewGONE);
            this.llPasswordEdit.setVisibility(profileViewModelGetLLPasswordEditVisibilityViewVISIBLEViewGONE);
            this.txtChangePassword.setVisibility(profileViewModelGetChangePasswordTVVisibilityViewVISIBLEViewGONE);
            this.txtEditAvatarLink.setVisibility(profileViewModelGetTxtEditVisibilityViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtEmail, profileViewModelGetTxtEmail);
            this.txtEmail.setVisibility(profileViewModelGetTxtEmailVisibilityViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, profileViewModelGetTxtName);
            this.txtName.setVisibility(profileViewModelGetTxtNameVisibilityViewGONEViewVISIBLE);
            // The guidance text shares the change-password visibility, so both appear or disappear
            // together.
            this.txtPasswordGuidance.setVisibility(profileViewModelGetChangePasswordTVVisibilityViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPhone, profileViewModelGetPhoneNumber);
            this.txtPhone.setVisibility(profileViewModelPhoneTextViewVisibility);
        }
        // 0xc is 0x4 (handler) OR 0x8 (full rebind), so a view-model change alone (0x2) skips this
        // block.
        if ((dirtyFlags & 0xcL) != 0) {

            this.assetsPreviewRowBig.setHandler(handler);
        }
        // The click listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.txtEditAvatarLink.setOnClickListener(mCallback1);
        }
        // Runs the nested row's pending bindings now, so its background reflects the view model
        // passed above within the same pass.
        executeBindingsOn(assetsPreviewRowBig);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.talsaro.profile.ProfileActivityEventHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // mHandler is read at click time, so a handler set after the last rebind is still used,
        // and with no handler the click does nothing; sourceId is not checked because mCallback1
        // (id 1) is the only callback created here.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            // The edit-avatar link is the only view given mCallback1, so a tap on it ends here.
            handler.editAvatar();
        }
    }
}
