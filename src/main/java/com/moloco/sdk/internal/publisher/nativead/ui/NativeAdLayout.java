/*
 * A RelativeLayout used as the native ad root; it has only the Context constructor, so the lint
 * check for view constructors is suppressed.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

import androidx.compose.runtime.internal.StabilityInferred;

@SuppressLint({"ViewConstructor"})
@StabilityInferred(parameters = 1)
public final class NativeAdLayout extends RelativeLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
