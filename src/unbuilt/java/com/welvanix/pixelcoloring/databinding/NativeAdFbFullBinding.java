/*
 * Gives typed, non-null access to the views of the native_ad_fb_full layout, so code that fills a
 * full-size native ad does not have to look each view up by id. Callers get an instance in one of
 * two ways: by inflating the layout through a static inflate overload, or by wrapping an already
 * inflated tree with bind. The shorter overloads add the default binding component and pass the
 * call on to the longer ones. A concrete subclass finds the views and passes them to the protected
 * constructor, which keeps them in final fields that do not change afterwards.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.ads.nativead.ui.SquaredConstraintLayout;
import com.welvanix.pixelcoloring.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;

public abstract class NativeAdFbFullBinding extends ViewDataBinding {
  /**
   * Layout guide inside the constraint root; it is exposed only as a reference and holds no ad
   * content.
   */
  @NonNull
  public final Guideline guidleline;

  @NonNull
  public final Button nativeAdCta;

  @NonNull
  public final AdIconView nativeAdIconImage;

  /**
   * Typed as the ad SDK's MediaView, not a platform view, so this class needs that SDK on the
   * compile classpath.
   */
  @NonNull
  public final MediaView nativeAdMainImage;

  @NonNull
  public final TextView nativeAdSubtitle;

  @NonNull
  public final TextView nativeAdText;

  @NonNull
  public final TextView nativeAdTitle;

  /**
   * Root of the inflated tree, the same view the base class keeps as its root.
   */
  @NonNull
  public final SquaredConstraintLayout nativeOuterView;

  @NonNull
  public final RelativeLayout nativePrivacyInformationIconImage;

  /**
   * Stores each view exactly as passed. Three arguments are TextViews, so a caller that swapped
   * subtitle, text and title would still compile but would wire each field to the wrong view.
   */
  protected NativeAdFbFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidleline, Button nativeAdCta, AdIconView nativeAdIconImage,
      MediaView nativeAdMainImage, TextView nativeAdSubtitle, TextView nativeAdText,
      TextView nativeAdTitle, SquaredConstraintLayout nativeOuterView,
      RelativeLayout nativePrivacyInformationIconImage) {
    // The local field count tells the base class how many observable fields to track; the subclass
    // shown passes 0.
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
  public static NativeAdFbFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component and goes through the two-argument overload, so the new tree has
    // no parent and is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdFbFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdFbFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates native_ad_fb_full into the binding type. With a non-null root and
    // attachToRoot false, root only supplies layout params; with attachToRoot true the tree is
    // added to root.
    return ViewDataBinding.<NativeAdFbFullBinding>inflateInternal(inflater, R.layout.native_ad_fb_full, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NativeAdFbFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false give a detached tree whose top-level layout params are
    // not resolved against any parent.
    return ViewDataBinding.<NativeAdFbFullBinding>inflateInternal(inflater, R.layout.native_ad_fb_full, null, false, component);
  }

  public static NativeAdFbFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static NativeAdFbFullBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for view against this layout id; the cast holds only when
    // view came from native_ad_fb_full.
    return (NativeAdFbFullBinding) bind(component, view, R.layout.native_ad_fb_full);
  }
}
