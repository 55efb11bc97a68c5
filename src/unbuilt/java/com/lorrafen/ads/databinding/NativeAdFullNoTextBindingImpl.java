/*
 * Concrete binding for native_ad_full_no_text that resolves its eight views once through
 * mapBindings and binds no variables. A single dirty flag, guarded by a lock on the binding,
 * tracks whether the one scheduled binding pass has run.
 */
package com.lorrafen.ads.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorrafen.ads.R;

public class NativeAdFullNoTextBindingImpl extends NativeAdFullNoTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Seven ids fill slots 1 to 7. Slot 0 holds the root container, which becomes
        // nativeOuterView.
        sViewsWithIds.put(R.id.guidleline, 1);
        sViewsWithIds.put(R.id.native_ad_main_image, 2);
        sViewsWithIds.put(R.id.native_ad_cta, 3);
        sViewsWithIds.put(R.id.native_ad_icon_image, 4);
        sViewsWithIds.put(R.id.native_ad_title, 5);
        sViewsWithIds.put(R.id.native_ad_subtitle, 6);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 7);
    }

    public NativeAdFullNoTextBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 is the root slot plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NativeAdFullNoTextBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers. Subtitle maps to 6 and title to 5, so the constructor
        // reads bindings[6] and then bindings[5] to match its own parameter order.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[1]
            , (android.widget.Button) bindings[3]
            , (com.lorrafen.ads.internal.ui.view.RoundedImageView) bindings[4]
            , (com.lorrafen.ads.internal.ui.view.NativeAdImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.lorrafen.ads.internal.ui.view.SquaredConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            );
        this.nativeOuterView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts with every bit set, and this store narrows it to the single
                // bit the binding uses. Either value is nonzero, so hasPendingBindings stays true
                // until executeBindings runs.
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
            // Reading and clearing the flags inside one lock means an invalidateAll on another
            // thread either lands before the read and is cleared, or sets the flag again
            // afterwards. It is never lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
