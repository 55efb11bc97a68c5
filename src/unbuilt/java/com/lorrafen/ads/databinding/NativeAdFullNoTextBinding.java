/*
 * Gives typed access to the views of the native_ad_full_no_text layout: the squared outer
 * container, main image, rounded icon, title, subtitle, call-to-action button, privacy icon and a
 * guideline. A caller either inflates the layout through an inflate overload or wraps an existing
 * view with bind. Both routes go through the data binding library, which creates the concrete
 * subclass and hands the views to the protected constructor. Overloads that take no component use
 * the library's default one.
 */
package com.lorrafen.ads.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrafen.ads.R;
import com.lorrafen.ads.internal.ui.view.NativeAdImageView;
import com.lorrafen.ads.internal.ui.view.RoundedImageView;
import com.lorrafen.ads.internal.ui.view.SquaredConstraintLayout;

public abstract class NativeAdFullNoTextBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidleline;

  @NonNull
  public final Button nativeAdCta;

  @NonNull
  public final RoundedImageView nativeAdIconImage;

  @NonNull
  public final NativeAdImageView nativeAdMainImage;

  @NonNull
  public final TextView nativeAdSubtitle;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final SquaredConstraintLayout nativeOuterView;

  @NonNull
  public final ImageView nativePrivacyInformationIconImage;

  protected NativeAdFullNoTextBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Guideline guidleline, Button nativeAdCta,
      RoundedImageView nativeAdIconImage, NativeAdImageView nativeAdMainImage,
      TextView nativeAdSubtitle, TextView nativeAdTitle, SquaredConstraintLayout nativeOuterView,
      ImageView nativePrivacyInformationIconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidleline = guidleline;
    this.nativeAdCta = nativeAdCta;
    this.nativeAdIconImage = nativeAdIconImage;
    this.nativeAdMainImage = nativeAdMainImage;
    this.nativeAdSubtitle = nativeAdSubtitle;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeOuterView = nativeOuterView;
    this.nativePrivacyInformationIconImage = nativePrivacyInformationIconImage;
  }

  @NonNull
  public static NativeAdFullNoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both entry points
    // reach the same library call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdFullNoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (NativeAdFullNoTextBinding)DataBindingUtil.<NativeAdFullNoTextBinding>inflate(inflater, R.layout.native_ad_full_no_text, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdFullNoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdFullNoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Behaves like the overload above with a null root and attachToRoot false. The returned tree
    // is not attached to any parent.
    return (NativeAdFullNoTextBinding)DataBindingUtil.<NativeAdFullNoTextBinding>inflate(inflater, R.layout.native_ad_full_no_text, null, false, component);
  }

  public static NativeAdFullNoTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NativeAdFullNoTextBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Finds or builds the binding for an already inflated view of this layout. The layout id
    // selects the binding type, and the cast narrows the library's generic result.
    return (NativeAdFullNoTextBinding)bind(component, view, R.layout.native_ad_full_no_text);
  }
}
