/*
 * Wraps a loaded AppLovin native ad as a RefreshedAd, together with its view, listener, load time
 * and a snapshot of its properties. The display lifecycle is reported through the listener built
 * in getLoadedParams, where only the start event does any work. It logs, then passes the display
 * context to the onStart callback given at construction.
 */
package com.welrenex.android.context.module.applovin;

import com.applovin.nativeAds.AppLovinNativeAd;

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

public class AppLovinRefreshedNativeAd implements RefreshedAd {
	
	private static final Logger logger = LoggerFactory.getLogger(AppLovinRefreshedNativeAd.class);
	 
	private final AppLovinNativeAd appLovinNativeAd;
	private final AdListener listener;
	private final PropertyStates propertiesStates;
	private final AdView createdView;
	private final  long loadedTime;
	private final  Callback<Void, AdDisplayContext > onStart;
	
	private final Map<String, String> properties;
	
	public AppLovinRefreshedNativeAd(long loadedTime, 
								  	 Callback<Void, AdDisplayContext> onStart, 
			 							final AdView createdView,
			               			    final Map<String, String> map,
			  			                final AdListener listener,
			  			                final AppLovinNativeAd appLovinNativeAd) {
		this.appLovinNativeAd = appLovinNativeAd;
		this.listener = listener;
		// Each of the two stores gets a fresh copy of map, so later edits to the caller's map
		// reach neither.
		this.propertiesStates = new PropertyStates(new HashMap<String, String>(map));
		this.createdView = createdView;
		this.loadedTime = loadedTime;
		this.onStart = onStart;
		this.properties = new HashMap<String, String>(map);
	}

	@Override
	public boolean expires() {
		// Only the key's presence counts. A map holding NOT_EXPIRING_AD with the value "false"
		// still makes this return false.
		return !properties.containsKey("NOT_EXPIRING_AD");
	}
		
	@Override
	public AdView adView() {
		return createdView;
	}
	
	public AppLovinNativeAd getAppLovinNative() {
		return appLovinNativeAd;
	}

	@Override
	public AdListener getListener() {
		return listener;
	}

	@Override
	public LoadedParams getLoadedParams() {
		// Builds a new LoadedParams and a new listener on every call. The listener reaches back to
		// this object's onStart callback.
		LoadedParams ret = new LoadedParams(loadedTime, new AdLifecycleListener() {

			@Override
			public void onPrepare(AdDisplayContext next) {
				
			}

			@Override
			public void onStart(AdDisplayContext next) {
				logger.log("post impresssion");
				// The callback's Void result is discarded. Preparing and finishing the display
				// trigger nothing.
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
