/*
 * Gives typed, non-null access to the two views of the dialog_webview layout, a WebView and a
 * close image. Static inflate overloads build the tree from the layout and bind wraps an existing
 * tree. Overloads without a component use DataBindingUtil's default one.
 */
package com.lorrafen.ads.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lorrafen.ads.R;

public abstract class DialogWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCloseCross;

  @NonNull
  public final WebView webview;

  /**
   * The fields are final and set only here, so a subclass passes the close image before the
   * WebView.
   */
  protected DialogWebviewBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      ImageView btnCloseCross, WebView webview) {
    super(bindingComponent, root_, localFieldCount);
    this.btnCloseCross = btnCloseCross;
    this.webview = webview;
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (DialogWebviewBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_webview, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // A null parent with false yields a detached tree without parent layout parameters.
    return (DialogWebviewBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_webview, null, false, component);
  }

  public static DialogWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Returns the binding that ViewDataBinding associates with the dialog_webview layout id for
    // this view.
    return (DialogWebviewBinding)bind(component, view, R.layout.dialog_webview);
  }
}
