/*
 * Adapts a no-argument callback to View.OnClickListener; onClick ignores the clicked view and
 * discards the callback's return value.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import android.view.View;

import com.moloco.sdk.internal.publisher.nativead.b_2$a$a;

public final class InvokeOnClickListener implements View.OnClickListener {
    public final j30.a_2 action;

    public InvokeOnClickListener(b_2$a$a function0) {
        this.action = function0;
    }

    @Override
    public final void onClick(View view) {
        j30.a_2 function0 = this.action;
        // When the callback is null, a click does nothing instead of throwing.
        if (function0 != null) {
            function0.invoke();
        }
    }
}
