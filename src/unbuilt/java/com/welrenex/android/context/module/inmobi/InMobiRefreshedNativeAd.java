/*
 * Wraps a loaded InMobi native ad as a RefreshedAd, together with its view, listener, load time
 * and a copied property map. getLoadedParams hands out the load time plus a lifecycle listener
 * that reacts only when display starts. At that point it logs and forwards the display context to
 * the onStart callback supplied by the creator.
 */
package com.welrenex.android.context.module.inmobi;

import com.inmobi.ads.InMobiNative;

import welrenex.AdDisplayContext;
import welrenex.AdLifecycleListener;
import welrenex.AdListener;
import welrenex.AdView;
import welrenex.Callback;
import welrenex.LoadedParams;
import welrenex.Logger;
import welrenex.LoggerFactory;
import welrenex.PropertyStates;
import welrenex.RefreshedAd;

import java.util.HashMap;
import java.util.Map;

public class InMobiRefreshedNativeAd implements RefreshedAd {
	
	private static final Logger logger = LoggerFactory.getLogger(InMobiRefreshedNativeAd.class);
	 
	private final InMobiNative inMobiNative;
	private final AdListener listener;
	private final PropertyStates propertiesStates;
	private final AdView createdView;
	private final  long loadedTime;
	private final  Callback<Void, AdDisplayContext > onStart;
	
	private final Map<String, String> properties;
	
	public InMobiRefreshedNativeAd(long loadedTime, 
								  	 Callback<Void, AdDisplayContext> onStart, 
											   final AdView createdView,
			               		final Map<String, String> map,
			  			        final AdListener listener, 
			  			        final InMobiNative inMobiNative) {
		this.inMobiNative = inMobiNative;
		this.listener = listener;
		// Both the PropertyStates and the properties field receive separate copies of map, so the
		// caller may reuse or change its map afterwards.
		this.propertiesStates = new PropertyStates(new HashMap<String, String>(map));
		this.createdView = createdView;
		this.loadedTime = loadedTime;
		this.onStart = onStart;
		this.properties = new HashMap<String, String>(map);
	}

	@Override
	public boolean expires() {
		// Checks only for the key, never its value. For example, {"NOT_EXPIRING_AD": ""} still
		// yields false.
		return !properties.containsKey("NOT_EXPIRING_AD");
	}
		
	@Override
	public AdView adView() {
		return createdView;
	}
	
	public InMobiNative getInMobiNative() {
		return inMobiNative;
	}

	@Override
	public AdListener getListener() {
		return listener;
	}

	@Override
	public LoadedParams getLoadedParams() {
		// A fresh LoadedParams and listener are made on each call, and all of them share this
		// object's onStart callback.
		LoadedParams ret = new LoadedParams(loadedTime, new AdLifecycleListener() {

			@Override
			public void onPrepare(AdDisplayContext next) {
				
			}

			@Override
			public void onStart(AdDisplayContext next) {
				logger.log("post impresssion");
				// The callback's result is ignored. Prepare and finish events leave the ad
				// untouched.
				onStart.apply(next);
			}

			@Override
			public void onFinish(AdDisplayContext next) {
				
			}
		});
		return ret;
	}

	@Override
	public PropertyStates getPropertyStates() {
		return propertiesStates;
	}

}
