/*
 * Abstract base that leaves all three ScarAdLoader methods to subclasses and holds shared state:
 * the listener given at construction, a callback, a request and loaded ads.
 */
package com.unity3d.scar.adapter.common;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ScarAdAdapter implements ScarAdLoader {
    public lt.d adCallback;
    public final ErrorListener<AdUnit> adFactory;
    public kt.a_2 adRequest;
    /**
     * ConcurrentHashMap rejects null keys and values, so entries put here must be non-null.
     */
    public final ConcurrentHashMap loadedAds = new ConcurrentHashMap();

    public ScarAdAdapter(ErrorListener<AdUnit> errorListener) {
        this.adFactory = errorListener;
    }
}
