/*
 * Concrete binding for native_ad_normal. It locates the nine views through mapBindings in the
 * constructor and binds no variables. It keeps one dirty flag under the binding's lock, which
 * invalidateAll sets and executeBindings clears.
 */
package com.lorrafen.ads.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorrafen.ads.R;

public class NativeAdNormalBindingImpl extends NativeAdNormalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // guidelineMain takes slot 1 and guidelineIcon slot 2. Because the constructor lists
        // guidelineIcon first, it reads bindings[2] before bindings[1].
        sViewsWithIds.put(R.id.guidelineMain, 1);
        sViewsWithIds.put(R.id.guidelineIcon, 2);
        sViewsWithIds.put(R.id.native_ad_main_image, 3);
        sViewsWithIds.put(R.id.native_ad_cta, 4);
        sViewsWithIds.put(R.id.native_ad_icon_image, 5);
        sViewsWithIds.put(R.id.native_ad_title, 6);
        sViewsWithIds.put(R.id.native_ad_text, 7);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 8);
    }

    public NativeAdNormalBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 is the root slot plus the eight ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NativeAdNormalBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, cast to ConstraintLayout for nativeOuterView. The call-to-action
        // comes from slot 4 as an AppCompatTextView, matching the field's declared type.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[2]
            , (android.support.constraint.Guideline) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (com.lorrafen.ads.internal.ui.view.HeightToWidthImageView) bindings[5]
            , (com.lorrafen.ads.internal.ui.view.NativeAdImageView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            );
        // The outer view's tag is cleared, and setRootTag then stores this binding on root so a
        // later bind on that view can return it.
        this.nativeOuterView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The flag is set under the lock before the rebind is requested, so the pass the library
        // schedules finds it set.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
