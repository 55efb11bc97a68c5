/*
 * Gives typed, non-null access to the views of the dialog_consent layout: a background image,
 * accept and more text buttons, a title, a message and three guidelines. The static inflate
 * overloads build the view tree from that layout, and bind wraps a tree that already exists. Each
 * overload without a component falls back to DataBindingUtil's default component. A concrete
 * subclass supplies the views to the constructor.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrafen.ads.R;

public abstract class DialogConsentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final Guideline glTitle;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each view field is final and set only here, so a subclass must hand over every view in this
   * argument order.
   */
  protected DialogConsentBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      ImageView bg, TextView btnAccept, TextView btnMore, Guideline glTitle, Guideline guidelineLeft,
       Guideline guidelineRight, TextView tvMessage, TextView tvTitle) {
    super(bindingComponent, root_, localFieldCount);
    this.bg = bg;
    this.btnAccept = btnAccept;
    this.btnMore = btnMore;
    this.glTitle = glTitle;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on dialog_consent being a data binding layout whose binding extends this
    // class.
    return (DialogConsentBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_consent, root, attachToRoot, component);
  }

  @NonNull
  public static DialogConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // A null parent with false inflates a detached tree, without layout parameters from any
    // parent.
    return (DialogConsentBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_consent, null, false, component);
  }

  public static DialogConsentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogConsentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // ViewDataBinding.bind looks up the binding for the dialog_consent layout id on the given
    // view.
    return (DialogConsentBinding)bind(component, view, R.layout.dialog_consent);
  }
}
