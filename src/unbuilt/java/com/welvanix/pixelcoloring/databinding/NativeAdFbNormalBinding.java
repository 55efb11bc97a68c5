/*
 * Gives typed, non-null access to the views of the native_ad_fb_normal layout. This variant uses
 * two layout guides, an AppCompatTextView call-to-action instead of a Button, and a plain
 * ConstraintLayout root, and it has no subtitle. Callers inflate the layout through a static
 * inflate overload or wrap an existing tree with bind. The short overloads add the default binding
 * component and pass the call on, and a concrete subclass passes the found views to the protected
 * constructor, which keeps them in final fields.
 */
package com.welvanix.pixelcoloring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvanix.pixelcoloring.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;

public abstract class NativeAdFbNormalBinding extends ViewDataBinding {
  /**
   * One of two layout guides; the constructor parameter order puts the icon guide before the main
   * guide.
   */
  @NonNull
  public final Guideline guidelineIcon;

  @NonNull
  public final Guideline guidelineMain;

  /**
   * A text view, not a Button, so code shared with the other variants must not assume a Button
   * type here.
   */
  @NonNull
  public final AppCompatTextView nativeAdCta;

  @NonNull
  public final AdIconView nativeAdIconImage;

  /**
   * Typed as the ad SDK's MediaView, so this class depends on that SDK at compile time.
   */
  @NonNull
  public final MediaView nativeAdMainImage;

  @NonNull
  public final AppCompatTextView nativeAdText;

  @NonNull
  public final AppCompatTextView nativeAdTitle;

  /**
   * Root of the inflated tree, a plain ConstraintLayout in this variant.
   */
  @NonNull
  public final ConstraintLayout nativeOuterView;

  @NonNull
  public final RelativeLayout nativePrivacyInformationIconImage;

  /**
   * Stores the views as passed. The two Guidelines and the three AppCompatTextViews share types,
   * so a swap among them would compile but would cross the fields.
   */
  protected NativeAdFbNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineIcon, Guideline guidelineMain, AppCompatTextView nativeAdCta,
      AdIconView nativeAdIconImage, MediaView nativeAdMainImage, AppCompatTextView nativeAdText,
      AppCompatTextView nativeAdTitle, ConstraintLayout nativeOuterView,
      RelativeLayout nativePrivacyInformationIconImage) {
    // The subclass shown passes 0 for the local field count, so no observable fields are tracked.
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
  public static NativeAdFbNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component and returns a detached tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdFbNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdFbNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates native_ad_fb_normal. A non-null root supplies layout params, and the tree is
    // attached to it only when attachToRoot is true.
    return ViewDataBinding.<NativeAdFbNormalBinding>inflateInternal(inflater, R.layout.native_ad_fb_normal, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NativeAdFbNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a tree that is not attached to any parent.
    return ViewDataBinding.<NativeAdFbNormalBinding>inflateInternal(inflater, R.layout.native_ad_fb_normal, null, false, component);
  }

  public static NativeAdFbNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static NativeAdFbNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for view against native_ad_fb_normal; the cast assumes view came from
    // that layout.
    return (NativeAdFbNormalBinding) bind(component, view, R.layout.native_ad_fb_normal);
  }
}
