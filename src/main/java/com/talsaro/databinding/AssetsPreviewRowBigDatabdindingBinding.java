/*
 * Declares the typed handle for the big asset-preview row. It exposes the row's eight views as
 * final fields and holds two bindable variables, a profile view model and an event handler. It
 * also offers static inflate and bind entry points, all of which resolve to the same row layout
 * resource. The subclass supplies the setters and decides there whether a variable change leads to
 * a rebind, while the getters here only return the last stored value. Callers either inflate a
 * fresh row or bind a view already inflated from that layout, then set the variables.
 */
package com.talsaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyveria.MEClient.R;
import com.talsaro.profile.ProfileActivityEventHandler;
import com.talsaro.profile.ProfileViewModelImpl;

public abstract class AssetsPreviewRowBigDatabdindingBinding extends ViewDataBinding {
  /**
   * Each view reference is set once in the constructor and stays final, so it remains tied to the
   * views of the layout this binding was created from.
   */
  @NonNull
  public final RelativeLayout assetBackground;

  @NonNull
  public final TextView assetDisplayCompletedSize;

  @NonNull
  public final TextView assetDisplayFullSize;

  @NonNull
  public final TextView assetDisplaySizeSeparator;

  @NonNull
  public final ImageButton assetMenuButton;

  @NonNull
  public final ProgressBar assetProgressBar;

  @NonNull
  public final ImageView assetThumb;

  @NonNull
  public final ProgressBar assetThumbnailCreationProgressBar;

  /**
   * These are the backing fields for the bindable variables: the subclass setters write them, and
   * the getters below return whatever was last passed in, including null.
   */
  @Bindable
  protected ProfileViewModelImpl mProfileViewModel;

  @Bindable
  protected ProfileActivityEventHandler mHandler;

  protected AssetsPreviewRowBigDatabdindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout assetBackground, TextView assetDisplayCompletedSize,
      TextView assetDisplayFullSize, TextView assetDisplaySizeSeparator,
      ImageButton assetMenuButton, ProgressBar assetProgressBar, ImageView assetThumb,
      ProgressBar assetThumbnailCreationProgressBar) {
    // The base class is told how many observable local fields the subclass registers, so it can
    // keep one listener slot per field.
    super(_bindingComponent, _root, _localFieldCount);
    this.assetBackground = assetBackground;
    this.assetDisplayCompletedSize = assetDisplayCompletedSize;
    this.assetDisplayFullSize = assetDisplayFullSize;
    this.assetDisplaySizeSeparator = assetDisplaySizeSeparator;
    this.assetMenuButton = assetMenuButton;
    this.assetProgressBar = assetProgressBar;
    this.assetThumb = assetThumb;
    this.assetThumbnailCreationProgressBar = assetThumbnailCreationProgressBar;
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
  public static AssetsPreviewRowBigDatabdindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component from DataBindingUtil and delegates to the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssetsPreviewRowBigDatabdindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row layout under the given parent and returns its binding; attachToRoot follows
    // LayoutInflater rules, so with false the parent only supplies layout params.
    return ViewDataBinding.<AssetsPreviewRowBigDatabdindingBinding>inflateInternal(inflater, R.layout.assets_preview_row_big_databdinding, root, attachToRoot, component);
  }

  @NonNull
  public static AssetsPreviewRowBigDatabdindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssetsPreviewRowBigDatabdindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root has no container layout
    // params until the caller adds it somewhere.
    return ViewDataBinding.<AssetsPreviewRowBigDatabdindingBinding>inflateInternal(inflater, R.layout.assets_preview_row_big_databdinding, null, false, component);
  }

  public static AssetsPreviewRowBigDatabdindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssetsPreviewRowBigDatabdindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated from the row layout; the layout id tells the library
    // which binding to create, and the cast relies on that id naming this row layout.
    return (AssetsPreviewRowBigDatabdindingBinding)bind(component, view, R.layout.assets_preview_row_big_databdinding);
  }
}
