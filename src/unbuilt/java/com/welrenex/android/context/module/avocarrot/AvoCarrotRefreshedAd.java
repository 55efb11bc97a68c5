/*
 * Holds a loaded Avocarrot ad as a RefreshedAd. Alongside the ad it keeps the view, listener, load
 * time, a property snapshot, its AvoCarrotSession, and flags for video and wide layout. Its
 * lifecycle listener acts only on finish, when it tells the session to drop its activity. That
 * destroys the session's native ad if one was created.
 */
package com.welrenex.android.context.module.avocarrot;

import welrenex.AdDisplayContext;
import welrenex.AdLifecycleListener;
import welrenex.AdListener;
import welrenex.AdView;
import welrenex.LoadedParams;
import welrenex.Logger;
import welrenex.LoggerFactory;
import welrenex.PropertyStates;
import welrenex.RefreshedAd;

import java.util.HashMap;
import java.util.Map;

public class AvoCarrotRefreshedAd implements RefreshedAd {
	
	private static final Logger logger = LoggerFactory.getLogger(AvoCarrotRefreshedAd.class);
	
	private final AdListener listener;
	private final PropertyStates propertiesStates;
	private final AdView createdView;
	private final long loadedTime;
	
	private final Map<String, String> properties;
	private final boolean isVideo;
	private final boolean useWide;
	/**
	 * Shared with whoever built this ad: getSession returns it, and the finish handler calls into
	 * it.
	 */
	private AvoCarrotSession session;
	
	public AvoCarrotRefreshedAd(long lt,
								final AdView createdView,
			               		final Map<String, String> map,
			                    final AdListener listener, 
			                    final AvoCarrotSession session,
			                    boolean isVideo,
			                    boolean wide) {
		useWide = wide;
		this.isVideo = isVideo;
		this.session = session;
		this.listener = listener;
		this.propertiesStates = new PropertyStates(new HashMap<String, String>(map));
		this.createdView = createdView;
		this.loadedTime = lt;
		// Both this map and the PropertyStates get their own copy, so later changes to the
		// caller's map do not reach this ad.
		this.properties = new HashMap<String, String>(map);
	}


	@Override
	public boolean expires() {
		// Presence of the key alone decides the result. Any value stored under NOT_EXPIRING_AD,
		// even "false", makes the ad non-expiring.
		return !properties.containsKey("NOT_EXPIRING_AD");
	}
	
	
	@Override
	public AdView adView() {
		return createdView;
	}

	@Override
	public AdListener getListener() {
		return listener;
	}


	@Override
	public LoadedParams getLoadedParams() {
		LoadedParams ret = new LoadedParams(loadedTime, new AdLifecycleListener() {

			@Override
			public void onPrepare(AdDisplayContext next) {
				
			}

			@Override
			public void onStart(AdDisplayContext next) {
				
			}

			@Override
			public void onFinish(AdDisplayContext next) {
				// Passing null takes the session's cleanup branch. The native ad is destroyed if
				// it exists, and no new load starts.
				session.setActivityContext(null);
			}
		});
		return ret;
	}


	@Override
	public PropertyStates getPropertyStates() {
		return propertiesStates;
	}


	public AvoCarrotSession getSession() {
		return session;
	}

	public boolean isVideo() {
		return isVideo;
	}

	public boolean useWide() {
		return useWide;
	}
	
}
