/*
 * Data-binding class for the native_ad_simple layout that exposes the layout's views as final
 * fields: a button, a rounded icon image, three text views, the outer constraint layout and a
 * privacy icon image. The inflate overloads all end in ViewDataBinding.inflateInternal with
 * R.layout.native_ad_simple, and they supply DataBindingUtil's default component when none is
 * given. The bind overloads wrap a view that is already inflated, in the same way.
 * NativeAdSimpleBindingImpl provides the concrete instance, and this abstract type is what callers
 * hold.
 */
package com.welvanix.pixelcoloring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.ads.nativead.ui.RoundedImageView;
import com.welvanix.pixelcoloring.R;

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

  /**
   * The subclass passes in views it has already looked up, and _localFieldCount, the number of
   * observable fields the binding tracks, goes to ViewDataBinding unchanged.
   */
  protected NativeAdSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button nativeAdCta, RoundedImageView nativeAdIconImage, TextView nativeAdSubtitle,
      TextView nativeAdText, TextView nativeAdTitle, ConstraintLayout nativeOuterView,
      ImageView nativePrivacyInformationIconImage) {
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
  public static NativeAdSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is
   * returned without being added to it.
   */
  @NonNull
  public static NativeAdSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NativeAdSimpleBinding>inflateInternal(inflater, R.layout.native_ad_simple, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NativeAdSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned view is detached and gets no
    // layout parameters from a parent.
    return ViewDataBinding.<NativeAdSimpleBinding>inflateInternal(inflater, R.layout.native_ad_simple, null, false, component);
  }

  public static NativeAdSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an inflated native_ad_simple layout.
    return (NativeAdSimpleBinding)bind(component, view, R.layout.native_ad_simple);
  }
}
