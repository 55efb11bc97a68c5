/*
 * Concrete binding for the badge layout, which has no variables and no bound expressions. It
 * collects the five views through mapBindings, hands them to the base class, and tracks a single
 * dirty flag. invalidateAll sets the flag and requests a rebind, and executeBindings clears it
 * without changing any view.
 */
package com.lorrafen.ads.badge.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrafen.ads.badge.ui.CircularProgressView;
import com.lorrafen.ads.badge.ui.CountdownView;

public class EbAdsBadgeLayoutBindingImpl extends EbAdsBadgeLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings runs.
     */
    private long mDirtyFlags = -1;

    public EbAdsBadgeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 5 is the number of views mapped. The null includes and ids mean the layout has no
        // included layouts and no views found by id only.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private EbAdsBadgeLayoutBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Array positions must match the order mapBindings assigns: root 0, progress view 1, image
        // 2, countdown 3, label 4. The local field count is 0 because nothing observable is bound.
        super(bindingComponent, roots[0], 0
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[2]
            , (CircularProgressView) bindings[1]
            , (TextView) bindings[4]
            , (CountdownView) bindings[3]
            );
        // These views have already been located by mapBindings, so their tags are cleared.
        this.bgRoot.setTag(null);
        this.ivBadge.setTag(null);
        this.pbCircular.setTag(null);
        this.tvAdLabel.setTag(null);
        this.tvCountdown.setTag(null);
        // Links the root to this binding, so bind on the same view can return it.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which invalidateAll, hasPendingBindings and executeBindings
        // all read or write.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock; there are no expressions to apply afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
