/*
 * Concrete binding for the normal-size native ad layout. It gathers all nine views in one tree
 * walk, passes them to the parent constructor in its parameter order, and tags the root so that
 * later bind calls reuse this instance. The layout declares no variables or observable fields, so
 * rebinding only resets a dirty flag that marks a pending pass.
 */
package com.welvanix.pixelcoloring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvanix.pixelcoloring.R;

public class NativeAdFbNormalBindingImpl extends NativeAdFbNormalBinding {

    /**
     * Stays null because the layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root, and the eight ids take slots 1 through 8. guidelineMain is listed
        // first, so it gets 1 and guidelineIcon gets 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineMain, 1);
        sViewsWithIds.put(R.id.guidelineIcon, 2);
        sViewsWithIds.put(R.id.native_ad_main_image, 3);
        sViewsWithIds.put(R.id.native_ad_cta, 4);
        sViewsWithIds.put(R.id.native_ad_icon_image, 5);
        sViewsWithIds.put(R.id.native_ad_title, 6);
        sViewsWithIds.put(R.id.native_ad_text, 7);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 8);
    }

    public NativeAdFbNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are the root plus eight ids. For example, native_ad_icon_image maps to 5 and
        // becomes nativeAdIconImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NativeAdFbNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes guidelineIcon first, so bindings[2] is passed ahead of bindings[1].
        // Likewise text (slot 7) precedes title (slot 6), and the root (slot 0) becomes
        // nativeOuterView.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.facebook.ads.AdIconView) bindings[5]
            , (com.facebook.ads.MediaView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // Clears the layout tag that identified the root during mapBindings, so setRootTag can
        // record this binding on it.
        this.nativeOuterView.setTag(null);
        setRootTag(root);
        // Marks the binding pending and schedules its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports a pending pass until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is answered with true and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag; there is nothing to evaluate, so the views are left as callers set
            // them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
