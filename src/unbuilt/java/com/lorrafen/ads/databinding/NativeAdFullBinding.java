/*
 * Gives typed access to the views of the native_ad_full layout, which has nine views: a squared
 * outer container, a main image, a rounded icon, title, subtitle and body text, a call-to-action
 * button, a privacy icon and a guideline. A caller gets an instance in one of two ways: inflate
 * the layout through one of the four inflate overloads, or wrap an already inflated view with
 * bind. Each path ends in the data binding library, which builds the concrete subclass and passes
 * the found views to the protected constructor. Overloads without a component argument fill in the
 * library's default component.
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

/**
 * Each view field is final and set once in the constructor, so a binding keeps pointing at the
 * same view objects for its whole life. Inflating the layout again produces a separate binding
 * with its own views.
 */
public abstract class NativeAdFullBinding extends ViewDataBinding {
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
  public final TextView nativeAdText;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final SquaredConstraintLayout nativeOuterView;

  @NonNull
  public final ImageView nativePrivacyInformationIconImage;

  protected NativeAdFullBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Guideline guidleline, Button nativeAdCta,
      RoundedImageView nativeAdIconImage, NativeAdImageView nativeAdMainImage,
      TextView nativeAdSubtitle, TextView nativeAdText, TextView nativeAdTitle,
      SquaredConstraintLayout nativeOuterView, ImageView nativePrivacyInformationIconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidleline = guidleline;
    this.nativeAdCta = nativeAdCta;
    this.nativeAdIconImage = nativeAdIconImage;
    this.nativeAdMainImage = nativeAdMainImage;
    this.nativeAdSubtitle = nativeAdSubtitle;
    this.nativeAdText = nativeAdText;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeOuterView = nativeOuterView;
    this.nativePrivacyInformationIconImage = nativePrivacyInformationIconImage;
  }

  @NonNull
  public static NativeAdFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the inflater still uses root to build the new view's layout
    // parameters but does not add the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (NativeAdFullBinding)DataBindingUtil.<NativeAdFullBinding>inflate(inflater, R.layout.native_ad_full, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the new tree detached, and it gets no layout
    // parameters from a container until the caller adds it to one.
    return (NativeAdFullBinding)DataBindingUtil.<NativeAdFullBinding>inflate(inflater, R.layout.native_ad_full, null, false, component);
  }

  public static NativeAdFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NativeAdFullBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding to produce for view. The cast narrows its
    // generic result to this type.
    return (NativeAdFullBinding)bind(component, view, R.layout.native_ad_full);
  }
}
