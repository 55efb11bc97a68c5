/*
 * Routes callbacks from two interfaces to one stored target: a Play Services success value goes to
 * AndroidAppSetIdDataSource.handleAppSetIdSuccess, and the o.f callback goes to the target's c
 * method.
 */
package com.unity3d.ads.core.data.datasource;

import com.adsurge.adn.j.n_2;
import com.adsurge.adn.j.o;
import com.google.android.gms.tasks.OnSuccessListener;

import j30.l;

public final class AppSetIdListener implements OnSuccessListener, o.f {
    /**
     * Held as Object and cast on each callback, so it must be an l for onSuccess and an n_2 for a,
     * or that call throws ClassCastException.
     */
    public final Object target;

    public AppSetIdListener(Object target) {
        this.target = target;
    }

    @Override // com.adsurge.adn.j.o.f
    public void a(o.e_2 exception) {
        ((n_2) this.target).c(exception);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object it) {
        AndroidAppSetIdDataSource.handleAppSetIdSuccess((l) this.target, it);
    }
}
