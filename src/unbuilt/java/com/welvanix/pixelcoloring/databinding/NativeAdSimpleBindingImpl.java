/*
 * Concrete binding for native_ad_simple. A static table maps the six child view ids to slots 1 to
 * 6, mapBindings fills a 7-slot array whose slot 0 becomes nativeOuterView, and the private
 * constructor casts each slot to its field. Because the layout declares no variables, a single
 * dirty bit only records whether a binding pass is still pending, and executeBindings just clears
 * it.
 */
package com.welvanix.pixelcoloring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.ads.nativead.ui.RoundedImageView;
import com.welvanix.pixelcoloring.R;

public class NativeAdSimpleBindingImpl extends NativeAdSimpleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers index the bindings array in the private constructor; for example, title is slot
    // 3 but is passed as the fifth view argument, after subtitle (4) and text (5), to match the
    // superclass parameter order.
    sViewsWithIds.put(R.id.native_ad_cta, 1);
    sViewsWithIds.put(R.id.native_ad_icon_image, 2);
    sViewsWithIds.put(R.id.native_ad_title, 3);
    sViewsWithIds.put(R.id.native_ad_subtitle, 4);
    sViewsWithIds.put(R.id.native_ad_text, 5);
    sViewsWithIds.put(R.id.native_privacy_information_icon_image, 6);
  }

  /**
   * All bits are set at first, so hasPendingBindings reports true until invalidateAll narrows the
   * flags to 0x1 and executeBindings clears them to 0.
   */
  private long mDirtyFlags = -1L;

  public NativeAdSimpleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private NativeAdSimpleBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (RoundedImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[6]
        );
    // The root's tag is cleared before setRootTag attaches this binding to the root view.
    this.nativeOuterView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every id is reported as set even though nothing is stored, since the layout has no
    // variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so field changes never
    // request a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // the layout has no variables, so only the dirty state is cleared
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
