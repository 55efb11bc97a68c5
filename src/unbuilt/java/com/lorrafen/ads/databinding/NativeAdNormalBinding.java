/*
 * Gives typed access to the views of the native_ad_normal layout: an outer ConstraintLayout, a
 * main image, an icon image, title and body text, a call-to-action text view, a privacy icon, and
 * two guidelines named for the icon and the main image. A caller either inflates the layout with
 * an inflate overload or wraps an already inflated view with bind. Both go through the data
 * binding library, which constructs the concrete subclass and passes the views in. When no
 * component is given, the library's default component is used.
 */
package com.lorrafen.ads.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrafen.ads.R;
import com.lorrafen.ads.internal.ui.view.HeightToWidthImageView;
import com.lorrafen.ads.internal.ui.view.NativeAdImageView;

/**
 * In this layout the call-to-action is an AppCompatTextView rather than a Button, and there is no
 * subtitle. Each of the nine view fields is final and set only by the constructor.
 */
public abstract class NativeAdNormalBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineIcon;

  @NonNull
  public final Guideline guidelineMain;

  @NonNull
  public final AppCompatTextView nativeAdCta;

  @NonNull
  public final HeightToWidthImageView nativeAdIconImage;

  @NonNull
  public final NativeAdImageView nativeAdMainImage;

  @NonNull
  public final AppCompatTextView nativeAdText;

  @NonNull
  public final AppCompatTextView nativeAdTitle;

  @NonNull
  public final ConstraintLayout nativeOuterView;

  @NonNull
  public final ImageView nativePrivacyInformationIconImage;

  protected NativeAdNormalBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineIcon, Guideline guidelineMain,
      AppCompatTextView nativeAdCta, HeightToWidthImageView nativeAdIconImage,
      NativeAdImageView nativeAdMainImage, AppCompatTextView nativeAdText,
      AppCompatTextView nativeAdTitle, ConstraintLayout nativeOuterView,
      ImageView nativePrivacyInformationIconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineIcon = guidelineIcon;
    this.guidelineMain = guidelineMain;
    this.nativeAdCta = nativeAdCta;
    this.nativeAdIconImage = nativeAdIconImage;
    this.nativeAdMainImage = nativeAdMainImage;
    this.nativeAdText = nativeAdText;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeOuterView = nativeOuterView;
    this.nativePrivacyInformationIconImage = nativePrivacyInformationIconImage;
  }

  @NonNull
  public static NativeAdNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload. With attachToRoot
    // false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (NativeAdNormalBinding)DataBindingUtil.<NativeAdNormalBinding>inflate(inflater, R.layout.native_ad_normal, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and attachToRoot false, so the returned tree stays detached until the
    // caller adds it somewhere.
    return (NativeAdNormalBinding)DataBindingUtil.<NativeAdNormalBinding>inflate(inflater, R.layout.native_ad_normal, null, false, component);
  }

  public static NativeAdNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NativeAdNormalBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that was already inflated from native_ad_normal. The layout id lets the library
    // pick this binding type, and the cast narrows its result.
    return (NativeAdNormalBinding)bind(component, view, R.layout.native_ad_normal);
  }
}
