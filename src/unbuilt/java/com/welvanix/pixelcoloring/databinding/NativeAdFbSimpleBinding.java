/*
 * Gives typed, non-null access to the views of the native_ad_fb_simple layout, a smaller native ad
 * with no main media view and no layout guide. Callers either inflate the layout through one of
 * the static inflate overloads or wrap an already inflated tree with bind. The shorter overloads
 * add the default binding component and pass the call on to the longer ones. A subclass supplies
 * the seven views to the protected constructor, which stores them in final fields that are never
 * reassigned.
 */
package com.welvanix.pixelcoloring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvanix.pixelcoloring.R;
import com.facebook.ads.AdIconView;

public abstract class NativeAdFbSimpleBinding extends ViewDataBinding {
  /**
   * The call-to-action is a Button here, as in the full variants.
   */
  @NonNull
  public final Button nativeAdCta;

  /**
   * Typed as the ad SDK's AdIconView; it is the only SDK view type in this layout.
   */
  @NonNull
  public final AdIconView nativeAdIconImage;

  /**
   * One of three text views, together with nativeAdText and nativeAdTitle.
   */
  @NonNull
  public final TextView nativeAdSubtitle;

  @NonNull
  public final TextView nativeAdText;

  @NonNull
  public final TextView nativeAdTitle;

  /**
   * Root of the inflated tree, a plain ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout nativeOuterView;

  @NonNull
  public final RelativeLayout nativePrivacyInformationIconImage;

  /**
   * Stores the views exactly as given. Subtitle, text and title are all TextViews, so a caller
   * that swapped them would still compile but would cross the fields.
   */
  protected NativeAdFbSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button nativeAdCta, AdIconView nativeAdIconImage, TextView nativeAdSubtitle,
      TextView nativeAdText, TextView nativeAdTitle, ConstraintLayout nativeOuterView,
      RelativeLayout nativePrivacyInformationIconImage) {
    // The local field count tells the base class how many observable fields to watch.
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
  public static NativeAdFbSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component and yields a tree with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdFbSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdFbSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates native_ad_fb_simple. With a non-null root, the root provides layout params, and the
    // tree is added to it only when attachToRoot is true.
    return ViewDataBinding.<NativeAdFbSimpleBinding>inflateInternal(inflater, R.layout.native_ad_fb_simple, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NativeAdFbSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the new tree detached.
    return ViewDataBinding.<NativeAdFbSimpleBinding>inflateInternal(inflater, R.layout.native_ad_fb_simple, null, false, component);
  }

  public static NativeAdFbSimpleBinding bind(@NonNull View view) {
    // Adds the default component before resolving the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static NativeAdFbSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for view against native_ad_fb_simple; the cast holds only for a view
    // inflated from that layout.
    return (NativeAdFbSimpleBinding) bind(component, view, R.layout.native_ad_fb_simple);
  }
}
