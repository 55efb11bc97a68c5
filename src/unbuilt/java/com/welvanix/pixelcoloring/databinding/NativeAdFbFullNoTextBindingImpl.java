/*
 * Concrete binding for the full native ad layout that has no body text. It collects the eight
 * views in a single tree walk, passes them to the parent constructor, and tags the root so that
 * later bind calls return this instance. With no variables or observable fields, each rebind only
 * clears a dirty flag that records whether a pass is still pending.
 */
package com.welvanix.pixelcoloring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvanix.pixelcoloring.R;

public class NativeAdFbFullNoTextBindingImpl extends NativeAdFbFullNoTextBinding {

    /**
     * Stays null because the layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the seven ids take slots 1 through 7. There is no slot for body
        // text, so the privacy icon sits in slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidleline, 1);
        sViewsWithIds.put(R.id.native_ad_main_image, 2);
        sViewsWithIds.put(R.id.native_ad_cta, 3);
        sViewsWithIds.put(R.id.native_ad_icon_image, 4);
        sViewsWithIds.put(R.id.native_ad_title, 5);
        sViewsWithIds.put(R.id.native_ad_subtitle, 6);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 7);
    }

    public NativeAdFbFullNoTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are the root plus seven ids. For example, native_ad_subtitle maps to 6 and
        // becomes nativeAdSubtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NativeAdFbFullNoTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: subtitle (slot 6) comes before title
        // (slot 5), and the root (slot 0) becomes nativeOuterView.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.Button) bindings[3]
            , (com.facebook.ads.AdIconView) bindings[4]
            , (com.facebook.ads.MediaView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.lorrafen.ads.nativead.ui.SquaredConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // Clears the layout tag that mapBindings matched before setRootTag attaches this binding
        // to the root.
        this.nativeOuterView.setTag(null);
        setRootTag(root);
        // Sets the pending flag and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has run after the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing anything, because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change can never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending flag and writes nothing to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
