/*
 * Concrete binding for native_ad_full that finds the layout's views once and binds no variables.
 * The constructor walks the inflated tree through mapBindings into a slot array and casts each
 * slot into its field. It then records the binding on the root and marks itself dirty, so the
 * library schedules a pass of executeBindings. hasPendingBindings reports that pass as outstanding
 * until executeBindings clears the flags.
 */
package com.lorrafen.ads.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorrafen.ads.R;

public class NativeAdFullBindingImpl extends NativeAdFullBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each view id maps to its slot in the array that mapBindings fills. Slot 0 is taken by
        // the outer root view, so the numbers here start at 1.
        sViewsWithIds.put(R.id.guidleline, 1);
        sViewsWithIds.put(R.id.native_ad_main_image, 2);
        sViewsWithIds.put(R.id.native_ad_cta, 3);
        sViewsWithIds.put(R.id.native_ad_icon_image, 4);
        sViewsWithIds.put(R.id.native_ad_title, 5);
        sViewsWithIds.put(R.id.native_ad_subtitle, 6);
        sViewsWithIds.put(R.id.native_ad_text, 7);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 8);
    }

    public NativeAdFullBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 is the root slot plus the eight ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NativeAdFullBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the id map, not parameter order. For example, native_ad_cta maps to 3, so
        // bindings[3] is cast to Button and becomes nativeAdCta. Title, subtitle and text come
        // from slots 5, 6 and 7. A local field count of 0 matches onFieldChange, which handles no
        // field.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[1]
            , (android.widget.Button) bindings[3]
            , (com.lorrafen.ads.internal.ui.view.RoundedImageView) bindings[4]
            , (com.lorrafen.ads.internal.ui.view.NativeAdImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.lorrafen.ads.internal.ui.view.SquaredConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            );
        // Clearing the outer view's tag and then calling setRootTag leaves this binding recorded
        // on root, where a later bind on the same view can find it.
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
