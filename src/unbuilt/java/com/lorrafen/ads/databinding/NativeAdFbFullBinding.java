/*
 * Gives typed, non-null access to the views of the native_ad_fb_full layout: an ad's title,
 * subtitle, text, call-to-action button, icon and main media views from the ad SDK, a privacy
 * information container, a guideline and the outer SquaredConstraintLayout. Static inflate
 * overloads build the tree from that layout and bind wraps an existing tree. Each overload falls
 * back to DataBindingUtil's default component when none is given. A concrete subclass hands all
 * nine views to the constructor.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrafen.ads.R;
import com.lorrafen.ads.internal.ui.view.SquaredConstraintLayout;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;

public abstract class NativeAdFbFullBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidleline;

  @NonNull
  public final Button nativeAdCta;

  @NonNull
  public final AdIconView nativeAdIconImage;

  @NonNull
  public final MediaView nativeAdMainImage;

  @NonNull
  public final TextView nativeAdSubtitle;

  @NonNull
  public final TextView nativeAdText;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final SquaredConstraintLayout nativeOuterView;

  /**
   * Typed as a RelativeLayout, not an image view, so code using it gets a container.
   */
  @NonNull
  public final RelativeLayout nativePrivacyInformationIconImage;

  /**
   * The nine view arguments are assigned to the final fields in this order, so a subclass must
   * pass each one exactly once and in its place.
   */
  protected NativeAdFbFullBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, Guideline guidleline, Button nativeAdCta, AdIconView nativeAdIconImage,
      MediaView nativeAdMainImage, TextView nativeAdSubtitle, TextView nativeAdText,
      TextView nativeAdTitle, SquaredConstraintLayout nativeOuterView,
      RelativeLayout nativePrivacyInformationIconImage) {
    super(bindingComponent, root_, localFieldCount);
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
  public static NativeAdFbFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdFbFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the new tree is added to root; the cast relies on this layout's
    // binding extending this class.
    return (NativeAdFbFullBinding) DataBindingUtil.inflate(inflater, R.layout.native_ad_fb_full, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdFbFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdFbFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // A null parent with false gives a detached tree without parent layout parameters.
    return (NativeAdFbFullBinding) DataBindingUtil.inflate(inflater, R.layout.native_ad_fb_full, null, false, component);
  }

  public static NativeAdFbFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NativeAdFbFullBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Looks up the binding that ViewDataBinding associates with native_ad_fb_full for the given
    // view.
    return (NativeAdFbFullBinding)bind(component, view, R.layout.native_ad_fb_full);
  }
}
