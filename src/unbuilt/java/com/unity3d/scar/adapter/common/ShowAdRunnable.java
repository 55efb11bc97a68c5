/*
 * Pairs an adapter with an activity so that showing the adapter's request can run later as a
 * Runnable.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;

public final class ShowAdRunnable implements Runnable {
    public final ScarAdAdapter adapter;
    public final Activity activity;

    public ShowAdRunnable(ScarAdAdapter scarAdAdapter, Activity activity) {
        this.adapter = scarAdAdapter;
        this.activity = activity;
    }

    /**
     * adapter.adRequest is read when run executes, not at construction, so a null request at that
     * moment throws NullPointerException.
     */
    @Override // java.lang.Runnable
    public final void run(){ this.adapter.adRequest.show(this.activity); }
}
