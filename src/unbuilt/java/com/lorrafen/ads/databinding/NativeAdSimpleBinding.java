/*
 * Gives typed access to the views of the native_ad_simple layout: an outer ConstraintLayout, a
 * rounded icon, title, subtitle and body text, a call-to-action button and a privacy icon, with no
 * main image or guideline. A caller gets an instance by inflating the layout through an inflate
 * overload or by wrapping an inflated view with bind. Both paths run through the data binding
 * library, which creates the concrete binding and passes the views to the protected constructor.
 */
package com.lorrafen.ads.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrafen.ads.R;
import com.lorrafen.ads.internal.ui.view.RoundedImageView;

/**
 * Holds seven final view references, each assigned once by the constructor and never replaced.
 */
public abstract class NativeAdSimpleBinding extends ViewDataBinding {
  @NonNull
  public final Button nativeAdCta;

  @NonNull
  public final RoundedImageView nativeAdIconImage;

  @NonNull
  public final TextView nativeAdSubtitle;

  @NonNull
  public final TextView nativeAdText;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final ConstraintLayout nativeOuterView;

  @NonNull
  public final ImageView nativePrivacyInformationIconImage;

  protected NativeAdSimpleBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button nativeAdCta, RoundedImageView nativeAdIconImage,
      TextView nativeAdSubtitle, TextView nativeAdText, TextView nativeAdTitle,
      ConstraintLayout nativeOuterView, ImageView nativePrivacyInformationIconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdCta = nativeAdCta;
    this.nativeAdIconImage = nativeAdIconImage;
    this.nativeAdSubtitle = nativeAdSubtitle;
    this.nativeAdText = nativeAdText;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeOuterView = nativeOuterView;
    this.nativePrivacyInformationIconImage = nativePrivacyInformationIconImage;
  }

  @NonNull
  public static NativeAdSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component. With attachToRoot false, root only supplies layout
    // parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (NativeAdSimpleBinding)DataBindingUtil.<NativeAdSimpleBinding>inflate(inflater, R.layout.native_ad_simple, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached tree that has no container layout
    // parameters yet.
    return (NativeAdSimpleBinding)DataBindingUtil.<NativeAdSimpleBinding>inflate(inflater, R.layout.native_ad_simple, null, false, component);
  }

  public static NativeAdSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NativeAdSimpleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id identifies native_ad_simple to the library, and the cast narrows the generic
    // binding it returns to this type.
    return (NativeAdSimpleBinding)bind(component, view, R.layout.native_ad_simple);
  }
}
