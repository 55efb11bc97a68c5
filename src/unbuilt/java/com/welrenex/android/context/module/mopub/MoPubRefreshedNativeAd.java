/*
 * Wraps a loaded MoPub native ad as an AdWrapper, holding its view, listener, load time and ad
 * properties. The constructor copies the properties map twice: once into PropertyStates and once
 * kept privately for the expiry check. Later changes to the caller's map therefore reach neither.
 * When an impression is posted through the params from getLoadedParams, the stored onStart task
 * runs with the logged ad data; the complete and prepare callbacks do nothing.
 */
package com.welrenex.android.context.module.mopub;

import com.mopub.nativeads.NativeAd;

import welrenex.AdWrapper;
import welrenex.AdData;
import welrenex.AdView;
import welrenex.AdListener;
import welrenex.Task;
import welrenex.Logger;
import welrenex.LoggerFactory;
import welrenex.ImpressionListener;
import welrenex.AdLoadedParams;
import welrenex.PropertyStates;

import java.util.HashMap;
import java.util.Map;

public class MoPubRefreshedNativeAd implements AdWrapper {

    private static final Logger logger = LoggerFactory.getLogger(MoPubRefreshedNativeAd.class);
    private final NativeAd moPubNativeAd;
    private final AdListener listener;
    private final PropertyStates propertiesStates;
    private final AdView createdView;
    private final long loadedTime;
    private final Task<Void, AdData> onStart;
    private final Map<String, String> properties;
    
    /**
     * props must be non-null, since the HashMap copy constructor throws on null.
     */
    public MoPubRefreshedNativeAd(long loadedTime, Task<Void, AdData> onStart, AdView createdView, Map<String, String> props, AdListener list, NativeAd moPubNativeAd) {
    	this.moPubNativeAd = moPubNativeAd;
    	this.listener = list;
    	// A separate copy from properties, so the two maps are never shared.
    	this.propertiesStates = new PropertyStates(new HashMap<String, String>(props));
    	this.createdView = createdView;
    	this.loadedTime = loadedTime;
    	this.onStart = onStart;
        this.properties = new HashMap<String, String>(props);
    }

    @Override
    public AdView adView() {
        return createdView;
    }
    
    @Override
    public boolean expires() {
        // Only the key's presence counts; its value is ignored, so any value under NOT_EXPIRING_AD
        // makes the ad non-expiring.
        return !properties.containsKey("NOT_EXPIRING_AD");
    }

    @Override
    public AdListener getListener() {
        return listener;
    }

    @Override
    public AdLoadedParams getLoadedParams() {
        // Each call builds a new params object and listener, all sharing the same loadedTime and
        // onStart task.
        return new AdLoadedParams(loadedTime, new ImpressionListener() {
            @Override
            public void postImpression(AdData toLog) {
                logger.info("post impresssion");
                onStart.apply(toLog);
            }

            @Override
            public void onComplete(AdData toLog) {
            }

            @Override
            public void onPrepare(AdData toLog) {
            }
        });
    }

	public NativeAd getMoPubNativeAd() {
		return this.moPubNativeAd;
	}
	

    @Override
    public PropertyStates getPropertyStates() {
        return propertiesStates;
    }
}
