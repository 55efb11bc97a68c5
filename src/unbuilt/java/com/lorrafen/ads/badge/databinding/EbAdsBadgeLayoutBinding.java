/*
 * Data Binding base class that exposes the five views of eb_ads_badge_layout as public final
 * fields. The static inflate overloads inflate that layout through DataBindingUtil and cast the
 * result to this type. The bind overloads wrap a view that has already been inflated. Every
 * overload that takes no component passes DataBindingUtil's default component.
 */
package com.lorrafen.ads.badge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrafen.ads.badge.R;
import com.lorrafen.ads.badge.ui.CircularProgressView;
import com.lorrafen.ads.badge.ui.CountdownView;

public abstract class EbAdsBadgeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bgRoot;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final CircularProgressView pbCircular;

  @NonNull
  public final TextView tvAdLabel;

  @NonNull
  public final CountdownView tvCountdown;

  /**
   * Called by the concrete binding once it has found the views, so each field holds a view from
   * the inflated layout.
   */
  protected EbAdsBadgeLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bgRoot, ImageView ivBadge,
      CircularProgressView pbCircular, TextView tvAdLabel, CountdownView tvCountdown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgRoot = bgRoot;
    this.ivBadge = ivBadge;
    this.pbCircular = pbCircular;
    this.tvAdLabel = tvAdLabel;
    this.tvCountdown = tvCountdown;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static EbAdsBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EbAdsBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (EbAdsBadgeLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.eb_ads_badge_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
   * container itself.
   */
  @NonNull
  public static EbAdsBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EbAdsBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (EbAdsBadgeLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.eb_ads_badge_layout, null, false, component);
  }

  public static EbAdsBadgeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EbAdsBadgeLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Passes this layout's id so the binding created for the view is the one for
    // eb_ads_badge_layout.
    return (EbAdsBadgeLayoutBinding)bind(component, view, R.layout.eb_ads_badge_layout);
  }
}
