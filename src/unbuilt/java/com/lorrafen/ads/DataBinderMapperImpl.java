/*
 * Resolves the data-binding class for this module's ten layouts in two steps: layoutIds turns an
 * R.layout id into a local id from 1 to 10, and the switch then checks the root view's tag before
 * building the matching binding. getLayoutId runs the other way, from a tag string such as
 * "layout/dialog_consent_0" back to the R.layout id, through InnerLayoutIdLookup. The local ids
 * and both tables must list the same layouts; a layout added to one but not the others is either
 * silently ignored (null or 0) or rejected at the tag check. Unknown layouts yield null, and
 * collectDependencies hands back one further mapper from the base adapters library.
 */
package com.lorrafen.ads;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.lorrafen.ads.databinding.DialogConsentBindingImpl;
import com.lorrafen.ads.databinding.DialogWebviewBindingImpl;
import com.lorrafen.ads.databinding.NativeAdFbFullBindingImpl;
import com.lorrafen.ads.databinding.NativeAdFbFullNoTextBindingImpl;
import com.lorrafen.ads.databinding.NativeAdFbNormalBindingImpl;
import com.lorrafen.ads.databinding.NativeAdFbSimpleBindingImpl;
import com.lorrafen.ads.databinding.NativeAdFullBindingImpl;
import com.lorrafen.ads.databinding.NativeAdFullNoTextBindingImpl;
import com.lorrafen.ads.databinding.NativeAdNormalBindingImpl;
import com.lorrafen.ads.databinding.NativeAdSimpleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which the lookups
   * read as "not ours".
   */
  private static final int ID_DIALOG_CONSENT = 1;

  private static final int ID_DIALOG_WEBVIEW = 2;

  private static final int ID_NATIVE_AD_FB_FULL = 3;

  private static final int ID_NATIVE_AD_FB_FULL_NO_TEXT = 4;

  private static final int ID_NATIVE_AD_FB_NORMAL = 5;

  private static final int ID_NATIVE_AD_FB_SIMPLE = 6;

  private static final int ID_NATIVE_AD_FULL = 7;

  private static final int ID_NATIVE_AD_FULL_NO_TEXT = 8;

  private static final int ID_NATIVE_AD_NORMAL = 9;

  private static final int ID_NATIVE_AD_SIMPLE = 10;

  private static final SparseIntArray layoutIds = new SparseIntArray(10);

  static {
    layoutIds.put(R.layout.dialog_consent, ID_DIALOG_CONSENT);
    layoutIds.put(R.layout.dialog_webview, ID_DIALOG_WEBVIEW);
    layoutIds.put(R.layout.native_ad_fb_full, ID_NATIVE_AD_FB_FULL);
    layoutIds.put(R.layout.native_ad_fb_full_no_text, ID_NATIVE_AD_FB_FULL_NO_TEXT);
    layoutIds.put(R.layout.native_ad_fb_normal, ID_NATIVE_AD_FB_NORMAL);
    layoutIds.put(R.layout.native_ad_fb_simple, ID_NATIVE_AD_FB_SIMPLE);
    layoutIds.put(R.layout.native_ad_full, ID_NATIVE_AD_FULL);
    layoutIds.put(R.layout.native_ad_full_no_text, ID_NATIVE_AD_FULL_NO_TEXT);
    layoutIds.put(R.layout.native_ad_normal, ID_NATIVE_AD_NORMAL);
    layoutIds.put(R.layout.native_ad_simple, ID_NATIVE_AD_SIMPLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.native_ad_simple maps to 10; a layout outside this table maps to 0,
    // skips the block, and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout in this table is checked by its tag, so a view inflated without one cannot be
      // bound here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  ID_DIALOG_CONSENT: {
          // The tag must equal "layout/<name>_0" exactly; for instance "layout/dialog_consent_1"
          // reaches the IllegalArgumentException below rather than falling through to null.
          if ("layout/dialog_consent_0".equals(tag)) {
            return new DialogConsentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_consent is invalid. Received: " + tag);
        }
        case  ID_DIALOG_WEBVIEW: {
          if ("layout/dialog_webview_0".equals(tag)) {
            return new DialogWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_webview is invalid. Received: " + tag);
        }
        case  ID_NATIVE_AD_FB_FULL: {
          if ("layout/native_ad_fb_full_0".equals(tag)) {
            return new NativeAdFbFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_fb_full is invalid. Received: " + tag);
        }
        case  ID_NATIVE_AD_FB_FULL_NO_TEXT: {
          if ("layout/native_ad_fb_full_no_text_0".equals(tag)) {
            return new NativeAdFbFullNoTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_fb_full_no_text is invalid. Received: " + tag);
        }
        case  ID_NATIVE_AD_FB_NORMAL: {
          if ("layout/native_ad_fb_normal_0".equals(tag)) {
            return new NativeAdFbNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_fb_normal is invalid. Received: " + tag);
        }
        case  ID_NATIVE_AD_FB_SIMPLE: {
          if ("layout/native_ad_fb_simple_0".equals(tag)) {
            return new NativeAdFbSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_fb_simple is invalid. Received: " + tag);
        }
        case  ID_NATIVE_AD_FULL: {
          if ("layout/native_ad_full_0".equals(tag)) {
            return new NativeAdFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_full is invalid. Received: " + tag);
        }
        case  ID_NATIVE_AD_FULL_NO_TEXT: {
          if ("layout/native_ad_full_no_text_0".equals(tag)) {
            return new NativeAdFullNoTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_full_no_text is invalid. Received: " + tag);
        }
        case  ID_NATIVE_AD_NORMAL: {
          if ("layout/native_ad_normal_0".equals(tag)) {
            return new NativeAdNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_normal is invalid. Received: " + tag);
        }
        case  ID_NATIVE_AD_SIMPLE: {
          if ("layout/native_ad_simple_0".equals(tag)) {
            return new NativeAdSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_simple is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the ten layouts has a multi-view case, so after the tag check this overload returns
    // null; it throws only when the first view of a known layout has no tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Inverse of the tag strings checked in the switch above; a null or unknown tag gives 0, the
    // same "not found" value used by layoutIds.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is present, so any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list has a single entry, the mapper from the base adapters library.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Built lazily on first getLayoutId call; keys must match the tag literals used in getDataBinder
   * character for character.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/dialog_consent_0", R.layout.dialog_consent);
      sKeys.put("layout/dialog_webview_0", R.layout.dialog_webview);
      sKeys.put("layout/native_ad_fb_full_0", R.layout.native_ad_fb_full);
      sKeys.put("layout/native_ad_fb_full_no_text_0", R.layout.native_ad_fb_full_no_text);
      sKeys.put("layout/native_ad_fb_normal_0", R.layout.native_ad_fb_normal);
      sKeys.put("layout/native_ad_fb_simple_0", R.layout.native_ad_fb_simple);
      sKeys.put("layout/native_ad_full_0", R.layout.native_ad_full);
      sKeys.put("layout/native_ad_full_no_text_0", R.layout.native_ad_full_no_text);
      sKeys.put("layout/native_ad_normal_0", R.layout.native_ad_normal);
      sKeys.put("layout/native_ad_simple_0", R.layout.native_ad_simple);
    }
  }
}
