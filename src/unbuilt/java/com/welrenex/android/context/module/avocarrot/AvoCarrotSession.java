/*
 * Loads one Avocarrot native-assets ad and records whether it loaded or failed. setActivityContext
 * drives the process. A non-null activity starts a load on the main thread, whose callback either
 * fills adLoaded or sets adFailed. A null activity destroys the native ad. Callers learn the
 * outcome by polling sdkIsAdAvailable, getLoadedAd and adFailed, since nothing here notifies them.
 */
package com.welrenex.android.context.module.avocarrot;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.avocarrot.sdk.mediation.ResponseStatus;
import com.avocarrot.sdk.nativeassets.NativeAssetsAd;
import com.avocarrot.sdk.nativeassets.NativeAssetsAdPool;
import com.avocarrot.sdk.nativeassets.NativeAssetsConfig;
import com.avocarrot.sdk.nativeassets.listeners.NativeAssetsAdCallback;
import com.avocarrot.sdk.nativeassets.model.NativeAssets;

import welrenex.Logger;
import welrenex.LoggerFactory;
import welrenex.LooperHandler;
import welrenex.VideoAd;

import java.util.Map;

public class AvoCarrotSession {
	
	private static final Logger logger = LoggerFactory.getLogger(AvoCarrotSession.class);
	
	private final Map<String, String> properties;
	private final String adType;
	private final Context context;
    /**
     * Set when the posted load runs and never cleared, so it also marks that a load has already
     * started.
     */
    private NativeAssetsAd nativeAssetsAd;
	private final String appID;
	private VideoAd.Listener videoListener = new VideoAd.Listener() {};
	
	public AvoCarrotSession(final Context c, final String appID, final String adType, final Map<String, String> properties) {
		this.properties = properties;
		this.adType = adType;
		this.context = c;
		this.appID = appID;
	}

	/**
	 * Written by onAdLoaded and stays null until that callback fires.
	 */
	private NativeLoadedAd adLoaded;
	
	private void stopAd() {
		
	}

	/**
	 * Set by onAdFailed. Nothing here resets it to false.
	 */
	private boolean adFailed;
	
	public boolean adFailed() {
		return adFailed;
	}

	public void close() {
		stopAd();
	}
	
	public NativeLoadedAd getLoadedAd() {
		return adLoaded;
	}

	public boolean sdkIsAdAvailable() {
		// True once onAdLoaded has run, even if setActivityContext(null) later destroyed the ad.
		return adLoaded != null;
	}

	public void setActivityContext(Activity activity) {
        // The handler is bound to the main looper, so the SDK load runs there whichever thread
        // calls this.
        Handler handler = new LooperHandler(Looper.getMainLooper());
        logger.log("avo ad set activity "+activity);
        // The activity only gates the load; the request itself uses the constructor's context. A
        // load starts only when an app ID is set and no ad object exists yet.
        if (activity != null && appID != null && nativeAssetsAd == null) {
        	logger.log("avo ad load start");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    
                	NativeAssetsConfig.Builder nativeConfigBuilder = new NativeAssetsConfig.Builder();
                			    			
                	// The returned ad object is stored before any callback fires, so later calls
                	// with an activity skip loading.
                	nativeAssetsAd = NativeAssetsAdPool.load(context, appID, nativeConfigBuilder, new NativeAssetsAdCallback() {
            	       
            			@Override
            			public void onAdLoaded(@NonNull NativeAssetsAd nativeAssetsAd, @NonNull final NativeAssets nativeAssets) {
            				logger.log("avocarrot ad loaded ");
            				adLoaded = new NativeLoadedAd(nativeAssetsAd, nativeAssets);
            			}

            			@Override
            			public void onAdFailed(@NonNull NativeAssetsAd nativeAssetsAd, @NonNull ResponseStatus responseStatus) {
            				logger.log("avocarrot ad failed "+responseStatus);
            				logger.log("avocarrot ad toString "+responseStatus.toString());
            				logger.log("avocarrot ad name "+responseStatus.name());
            				logger.log("avocarrot ad ordinal "+responseStatus.ordinal());
            				adFailed = true;
            			}

            			@Override
            			public void onAdOpened(@NonNull NativeAssetsAd nativeAssetsAd) {
                            logger.log("avocarrot onAdOpened");
            			}

            			@Override
            			public void onAdClicked(@NonNull NativeAssetsAd nativeAssetsAd) {
            				logger.log("avocarrot onAdClicked");
                		}
            		});
                }
            });
        } else if (activity == null) {
        	// Destroys the ad but keeps the reference, so the guard above still blocks a new load
        	// on later calls.
        	if (nativeAssetsAd != null) {
        		nativeAssetsAd.destroy();
        	}
        }
    }

	public void setVideoListener(final VideoAd.Listener videoListener) {
		this.videoListener = videoListener;	
	}

	public void showAd(final Activity activity) {
		
	}
}
