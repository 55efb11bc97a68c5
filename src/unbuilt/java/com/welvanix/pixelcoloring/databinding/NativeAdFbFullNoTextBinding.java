/*
 * Gives typed, non-null access to the views of the native_ad_fb_full_no_text layout. It matches
 * the full variant except that it has no body-text view, so it exposes only a title and a
 * subtitle. Callers either inflate the layout through a static inflate overload or wrap an
 * existing tree with bind. The short overloads add the default binding component and pass the call
 * on, and a concrete subclass hands the found views to the protected constructor, which stores
 * them in final fields.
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

public abstract class NativeAdFbFullNoTextBinding extends ViewDataBinding {
  /**
   * Layout guide in the constraint root, exposed only as a reference.
   */
  @NonNull
  public final Guideline guidleline;

  @NonNull
  public final Button nativeAdCta;

  @NonNull
  public final AdIconView nativeAdIconImage;

  /**
   * Typed as the ad SDK's MediaView, so this class depends on that SDK at compile time.
   */
  @NonNull
  public final MediaView nativeAdMainImage;

  /**
   * Along with nativeAdTitle, one of only two text views, since this layout has no body text.
   */
  @NonNull
  public final TextView nativeAdSubtitle;

  @NonNull
  public final TextView nativeAdTitle;

  /**
   * Root of the inflated tree.
   */
  @NonNull
  public final SquaredConstraintLayout nativeOuterView;

  @NonNull
  public final RelativeLayout nativePrivacyInformationIconImage;

  /**
   * Stores the views as passed. Subtitle and title are both TextViews, so passing them in swapped
   * order would still compile but would bind each field to the other's view.
   */
  protected NativeAdFbFullNoTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidleline, Button nativeAdCta, AdIconView nativeAdIconImage,
      MediaView nativeAdMainImage, TextView nativeAdSubtitle, TextView nativeAdTitle,
      SquaredConstraintLayout nativeOuterView, RelativeLayout nativePrivacyInformationIconImage) {
    // The subclass shown passes a local field count of 0, so the base class watches no observable
    // fields.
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
  public static NativeAdFbFullNoTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component and yields a tree with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdFbFullNoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdFbFullNoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates native_ad_fb_full_no_text. A non-null root supplies layout params, and the tree is
    // added to it only when attachToRoot is true.
    return ViewDataBinding.<NativeAdFbFullNoTextBinding>inflateInternal(inflater, R.layout.native_ad_fb_full_no_text, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NativeAdFbFullNoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the tree detached.
    return ViewDataBinding.<NativeAdFbFullNoTextBinding>inflateInternal(inflater, R.layout.native_ad_fb_full_no_text, null, false, component);
  }

  public static NativeAdFbFullNoTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static NativeAdFbFullNoTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for view against this layout id. The cast assumes view was inflated
    // from native_ad_fb_full_no_text.
    return (NativeAdFbFullNoTextBinding) bind(component, view, R.layout.native_ad_fb_full_no_text);
  }
}
