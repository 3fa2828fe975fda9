/*
 * Declares the typed handle for the profile screen. It exposes the screen's views as final fields,
 * including the nested binding for the embedded big asset-preview row, and keeps the same two
 * bindable variables as that row. Static inflate overloads create the profile layout and return
 * this type, and bind attaches to a view already inflated from it. The subclass implements the
 * abstract setters and forwards both variables into the nested row binding, so the screen and the
 * row render from one view model.
 */
package com.talsaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyveria.MEClient.R;
import com.talsaro.profile.ProfileActivityEventHandler;
import com.talsaro.profile.ProfileEditTextClipboard;
import com.talsaro.profile.ProfileViewModelImpl;

public abstract class ProfileBinding extends ViewDataBinding {
  /**
   * This is a binding, not a View: the included row is reached through this object, and its views
   * are its own fields, e.g. assetsPreviewRowBig.assetThumb.
   */
  @NonNull
  public final AssetsPreviewRowBigDatabdindingBinding assetsPreviewRowBig;

  /**
   * The five name and password inputs use the ProfileEditTextClipboard view type; the subclass
   * sets their text from the view model.
   */
  @NonNull
  public final ProfileEditTextClipboard etConfirmPassword;

  @NonNull
  public final ProfileEditTextClipboard etCurrentPassword;

  @NonNull
  public final ProfileEditTextClipboard etFirstName;

  @NonNull
  public final ProfileEditTextClipboard etLastName;

  @NonNull
  public final ProfileEditTextClipboard etNewPassword;

  /**
   * The subclass shows or hides llNameEdit and llPasswordEdit; llAvatar is the parent of the
   * included row.
   */
  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llNameEdit;

  @NonNull
  public final LinearLayout llPasswordEdit;

  /**
   * rlTopCell, scrollViewContainer and separatorError are found by view id only, and no binding
   * expression in the subclass writes to them.
   */
  @NonNull
  public final RelativeLayout rlTopCell;

  @NonNull
  public final ScrollView scrollViewContainer;

  @NonNull
  public final TextView separatorError;

  @NonNull
  public final TextView txtChangePassword;

  @NonNull
  public final TextView txtEditAvatarLink;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPasswordGuidance;

  @NonNull
  public final TextView txtPhone;

  /**
   * The subclass setters store these values, so the getters return the last one set, which is null
   * before any setter runs.
   */
  @Bindable
  protected ProfileViewModelImpl mProfileViewModel;

  @Bindable
  protected ProfileActivityEventHandler mHandler;

  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AssetsPreviewRowBigDatabdindingBinding assetsPreviewRowBig,
      ProfileEditTextClipboard etConfirmPassword, ProfileEditTextClipboard etCurrentPassword,
      ProfileEditTextClipboard etFirstName, ProfileEditTextClipboard etLastName,
      ProfileEditTextClipboard etNewPassword, LinearLayout llAvatar, LinearLayout llNameEdit,
      LinearLayout llPasswordEdit, RelativeLayout rlTopCell, ScrollView scrollViewContainer,
      TextView separatorError, TextView txtChangePassword, TextView txtEditAvatarLink,
      TextView txtEmail, TextView txtName, TextView txtPasswordGuidance, TextView txtPhone) {
    // The local field count is passed through; the subclass uses 2, one slot for the nested row
    // binding and one for the view model.
    super(_bindingComponent, _root, _localFieldCount);
    this.assetsPreviewRowBig = assetsPreviewRowBig;
    this.etConfirmPassword = etConfirmPassword;
    this.etCurrentPassword = etCurrentPassword;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etNewPassword = etNewPassword;
    this.llAvatar = llAvatar;
    this.llNameEdit = llNameEdit;
    this.llPasswordEdit = llPasswordEdit;
    this.rlTopCell = rlTopCell;
    this.scrollViewContainer = scrollViewContainer;
    this.separatorError = separatorError;
    this.txtChangePassword = txtChangePassword;
    this.txtEditAvatarLink = txtEditAvatarLink;
    this.txtEmail = txtEmail;
    this.txtName = txtName;
    this.txtPasswordGuidance = txtPasswordGuidance;
    this.txtPhone = txtPhone;
  }

  public abstract void setProfileViewModel(@Nullable ProfileViewModelImpl profileViewModel);

  @Nullable
  public ProfileViewModelImpl getProfileViewModel() {
    return mProfileViewModel;
  }

  public abstract void setHandler(@Nullable ProfileActivityEventHandler handler);

  @Nullable
  public ProfileActivityEventHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component from DataBindingUtil and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.profile; the cast to ProfileBinding relies on that layout id mapping to
    // this binding type.
    return ViewDataBinding.<ProfileBinding>inflateInternal(inflater, R.layout.profile, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and no attachment, so the root gets no layout params from a container.
    return ViewDataBinding.<ProfileBinding>inflateInternal(inflater, R.layout.profile, null, false, component);
  }

  public static ProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from R.layout.profile; the view must come from that layout for
    // the cast to hold.
    return (ProfileBinding)bind(component, view, R.layout.profile);
  }
}
