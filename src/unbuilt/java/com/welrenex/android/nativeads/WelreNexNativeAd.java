/*
 * Wraps one native ad request for an Android app and runs it through the AdEngine singleton. The
 * constructors build a NativeAdRequest on an EngineContext backed by a shared ten-thread load
 * pool, and loadAd or loadVerifiedPreloadedAd submits that request. Once isAdLoaded reports true,
 * renderAd or renderVerifiedPreloadedAd presents the ad on a second shared pool, and getAdView
 * turns the load result into an AdViewHolder with network-specific NativeAdAssets. Static and
 * instance attach/detach methods push the current Activity into, or clear it from, the static
 * network activity holders. App callbacks pass through ExecutorAdListener, which for verified
 * preloads prepares rendering before reporting the load, and impression trackers collected while
 * building assets run only when fireImpressions is called.
 */
package com.welrenex.android.nativeads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.appnext.appnextsdk.API.AppnextAd;
import com.fyber.inneractive.sdk.external.InneractiveNativeAdUnitController;
import com.inmobi.ads.InMobiNative;
import com.welrenex.android.AdEventsListener;
import com.welrenex.android.context.module.admob.AdMobRefreshedBannerAd;
import com.welrenex.android.context.module.applovin.AppLovinRefreshedNativeAd;
import com.welrenex.android.context.module.avocarrot.AvoCarrotRefreshedAd;
import com.welrenex.android.context.module.avocarrot.NativeLoadedAd;
import com.welrenex.android.context.module.inmobi.InMobiRefreshedNativeAd;
import com.welrenex.android.context.module.mopub.MoPubRefreshedNativeAd;
import com.welrenex.postitial.AdEngine;
import com.welrenex.postitial.loader.LoadedAd;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.VideoNativeAd;

import welrenex.AppContextHolder;
import welrenex.AppnextRefreshedAd;
import welrenex.EighthNetworkActivityHolder;
import welrenex.EleventhNetworkActivityHolder;
import welrenex.EngineContext;
import welrenex.FifteenthNetworkActivityHolder;
import welrenex.FifthNetworkActivityHolder;
import welrenex.FirstNetworkActivityHolder;
import welrenex.FourteenthNetworkActivityHolder;
import welrenex.FourthNetworkActivityHolder;
import welrenex.ImageSize;
import welrenex.MiterixRefreshedAd;
import welrenex.ListenerBridge;
import welrenex.LoadResult;
import welrenex.LoadResultReference;
import welrenex.MintegralNativeAdSource;
import welrenex.MintegralRefreshedAd;
import welrenex.NativeAdRequest;
import welrenex.NinthNetworkActivityHolder;
import welrenex.RefreshedAd;
import welrenex.SdkLogger;
import welrenex.SdkLoggerFactory;
import welrenex.SecondNetworkActivityHolder;
import welrenex.SeventeenthNetworkActivityHolder;
import welrenex.SeventhNetworkActivityHolder;
import welrenex.SixteenthNetworkActivityHolder;
import welrenex.SixthNetworkActivityHolder;
import welrenex.TaskExecutor;
import welrenex.TenthNetworkActivityHolder;
import welrenex.ThirdNetworkActivityHolder;
import welrenex.ThirteenthNetworkActivityHolder;
import welrenex.TrackingUrls;
import welrenex.TwelfthNetworkActivityHolder;
import welrenex.UrlPinger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WelreNexNativeAd {

	private static final SdkLogger logger = SdkLoggerFactory.getLogger(WelreNexNativeAd.class);

	/**
	 * Each constructor wraps this static pool in a fresh TaskExecutor to make its load-time
	 * EngineContext.
	 */
	private static final ExecutorService LOAD_POOL = Executors.newFixedThreadPool(10);

	/**
	 * Reached through renderExecutor, which keeps presentation work on threads apart from
	 * LOAD_POOL.
	 */
	private static final ExecutorService RENDER_POOL = Executors.newFixedThreadPool(10);

	/**
	 * Only ExecutorAdListener uses it, to run adRequest.prepareRender for verified preloads before
	 * adLoaded reaches the app.
	 */
	private static final ExecutorService PREPARE_EXECUTOR = Executors.newSingleThreadExecutor();

	private final String adUnitId;
	/**
	 * Set by onAttached for a non-null activity and reset to null by onDetached.
	 */
	private Activity attachedActivity;

	private final AdEventsListener adEventsListener;

	private final BaseWelreNexNativeViewBinder viewBinder;

	/**
	 * Latched true by the first loadAd or loadVerifiedPreloadedAd call and never reset, so one
	 * instance requests at most one load and later calls do nothing.
	 */
	private boolean loadStarted;

	/**
	 * Load-time context: load, cancel and isAdLoaded go to AdEngine through it, while rendering
	 * builds a separate EngineContext on renderExecutor.
	 */
	private final EngineContext engineContext;

	private final NativeAdRequest adRequest;

	private final Context appContext;

	/**
	 * Created lazily by addImpressionCallback and null until an AppLovin or property-based ad has
	 * been built. Each such build appends another entry, so calling getAdView twice makes
	 * fireImpressions run two trackers.
	 */
	private ArrayList<Runnable> impressionCallbacks;




	/**
	 * Records which load method ran first; ExecutorAdListener.adLoaded reads it when the load
	 * event arrives to decide whether render preparation comes first.
	 */
	private boolean verifiedPreload;

	private final TaskExecutor renderExecutor;

	/**
	 * Set once rendering starts; from then on cancel does nothing, and onDetached leaves the first
	 * network holder's activity in place.
	 */
	private boolean rendered;



	/**
	 * Passes a Runnable that does nothing as the adFence, so callers without a fence get the same
	 * setup as the six-argument constructor.
	 */
	public WelreNexNativeAd(final Activity context, final String adUnitId, final AdEventsListener adEventsListener,
			final HashMap<String, String> options, final BaseWelreNexNativeViewBinder viewBinder) {
		this(context, adUnitId, adEventsListener, options,viewBinder, new Runnable() {

			@Override
			public void run() {}

		});
	}

	public WelreNexNativeAd(final Activity context, final String adUnitId, final AdEventsListener adEventsListener,
			final HashMap<String, String> options, final BaseWelreNexNativeViewBinder viewBinder, final Runnable adFence) {
		// From here on, this.adEventsListener is the wrapper, and the ListenerBridge given to the
		// request is built from the wrapper, not from the raw listener.
		this.adEventsListener = new ExecutorAdListener(adEventsListener);
		this.viewBinder = viewBinder;
		// All instances share one pool of ten threads for loading, so threads do not pile up
		// per instance.
		engineContext = new EngineContext(context.getApplicationContext(), new TaskExecutor(LOAD_POOL),
				viewBinder);

		// Only the application context is kept; the click and privacy intents started on it
		// therefore carry FLAG_ACTIVITY_NEW_TASK.
		appContext = context.getApplicationContext();


		this.adUnitId = adUnitId;

		ImageSize.initialize();

		// Must come after engineContext and the wrapped listener are assigned, because both are
		// passed into the request.
		adRequest = new NativeAdRequest(engineContext, appContext, adUnitId, new ListenerBridge(this.adEventsListener), options,
				viewBinder, adFence);
		// Pushes the given activity into the static holders, replacing the activity for every
		// instance, and records it in attachedActivity.
		onAttached(context);
		renderExecutor = new TaskExecutor(RENDER_POOL);

	}



	/**
	 * Takes a plain Context and never calls onAttached, so no holder receives an activity and
	 * attachedActivity stays null. Callers that need one must call attach or onAttached
	 * themselves. Its EngineContext is also built without the view binder.
	 */
	public WelreNexNativeAd(final Context context, final String adUnitId,
			final AdEventsListener adEventsListener, final HashMap<String, String> options,
				   final WelreNexNativeViewBinder viewBinder, final Runnable adFence, final boolean shouldShowAdChoices) {
			this.adEventsListener = new ExecutorAdListener(adEventsListener);
			this.viewBinder = viewBinder;
			engineContext = new EngineContext(context.getApplicationContext(), new TaskExecutor(LOAD_POOL));

			appContext = context.getApplicationContext();


			this.adUnitId = adUnitId;

			ImageSize.initialize();

			adRequest = new NativeAdRequest(engineContext, appContext, adUnitId, new ListenerBridge(this.adEventsListener), options,
					viewBinder, adFence);
			
			renderExecutor = new TaskExecutor(RENDER_POOL);

	}

	// Hands the activity to every network module; a failing module does not stop the others.
	public static void attach(Activity a) {

		// A null activity is ignored, so the holders keep whatever they held before.
		if (a != null) {
			logger.debug("attaching");
			try {
				FirstNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				SecondNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				ThirdNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				FourthNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				FifthNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				SixthNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				SeventhNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				EighthNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				NinthNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				TenthNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				EleventhNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				TwelfthNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				ThirteenthNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				FourteenthNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				FifteenthNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				SixteenthNetworkActivityHolder.setActivity(a);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				SeventeenthNetworkActivityHolder.setActivity(a);
			} catch (Throwable e){
				logger.error("ERROR");
			}
		}

	}

	/**
	 * Performs the same holder updates as attach, except that the fourteenth holder is set before
	 * the thirteenth. The activity is recorded only after every holder has been tried.
	 */
	public void onAttached(final Activity activity) {
		if (activity != null) {
			logger.debug("attaching");
			try {
				FirstNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				SecondNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				ThirdNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				FourthNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				FifthNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				SixthNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				SeventhNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				EighthNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				NinthNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				TenthNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				EleventhNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				TwelfthNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				FourteenthNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				ThirteenthNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				FifteenthNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				SixteenthNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e) {
				logger.error("ERROR");
			}
			try {
				SeventeenthNetworkActivityHolder.setActivity(activity);
			} catch (Throwable e){
				logger.error("ERROR");
			}
			attachedActivity = activity;
		}
	}

	/**
	 * Clears all seventeen holders no matter what state any instance is in; it neither cancels a
	 * request nor touches attachedActivity.
	 */
	public static void detach() {
		logger.debug("onDetached");
		try {
			FirstNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			SecondNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			ThirdNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			FourthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			FifthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			SixthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			SeventhNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			EighthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			NinthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			TenthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			EleventhNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			TwelfthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			FourteenthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			ThirteenthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			FifteenthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			SixteenthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			SeventeenthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
	}

	/**
	 * Clears the holders and the recorded activity, then calls cancel last; cancel itself does
	 * nothing once rendered is true.
	 */
	public void onDetached() {
		logger.debug("onDetached");
		// After rendering, the first holder keeps its activity while the holders below are still
		// cleared.
		if (!rendered) {
		try {
			FirstNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		}
		try {
			SecondNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			ThirdNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			FourthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			FourthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			FifthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			SixthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			SeventhNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			EighthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			NinthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			TenthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			EleventhNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			TwelfthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			FourteenthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			ThirteenthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			FifteenthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			SixteenthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		try {
			SeventeenthNetworkActivityHolder.setActivity(null);
		} catch (Throwable e) {
			logger.error("ERROR");
		}
		attachedActivity = null;
		cancel();
	}

 @SuppressWarnings("rawtypes")
	private NativeAdAssets buildNativeAssets() {
     LoadResult loadResult;
     // get() is stored once in loadResult, so the instanceof test and the cast below work on the
     // same object.
     if (adRequest.getLoadResultReference() != null && (loadResult = adRequest.getLoadResultReference().get()) instanceof LoadedAd){
     	final RefreshedAd loadedAd = ((LoadedAd) loadResult).getRefreshedAd();
     	 if (loadedAd instanceof AvoCarrotRefreshedAd){
             // Built with a null privacy icon and an empty privacy link, so privacy taps are
             // handled only by the privacy Runnable, which opens a fixed policy page.
             final NativeLoadedAd nativeLoadedAd = ((AvoCarrotRefreshedAd) loadedAd).getSession().getLoadedAd();

             NativeAdAssets nativeAdAssets = new NativeAdAssets(
                     nativeLoadedAd.getNativeAssets().getTitle(),
                     nativeLoadedAd.getNativeAssets().getText(),
                     nativeLoadedAd.getNativeAssets().getClickUrl().getDestinationUrl(),
                     nativeLoadedAd.getNativeAssets().getCallToAction(),
                     nativeLoadedAd.getNativeAssets().getIcon().getUrl(),
                     nativeLoadedAd.getNativeAssets().getImage().getUrl(),
                     null,
                     "",
                     new Runnable() {
                         @Override
                         public void run() {
                         	// The destination is read again when the click happens rather than
                         	// captured when the assets are built.
                         	String clickURL = nativeLoadedAd.getNativeAssets().getClickUrl().getDestinationUrl();

                             // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on
                             // the application context rather than on an Activity.
                             final Intent item = new Intent(Intent.ACTION_VIEW);
                             item.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             item.setData(Uri.parse(clickURL));
                             appContext.startActivity(item);
                         }
                     },
                     new Runnable() {
                         @Override
                         public void run() {
                             // privacy info icon clicked
                             final Intent item = new Intent(Intent.ACTION_VIEW);
                             item.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             item.setData(Uri.parse("https://docs.avocarrot.com/help/legal-and-privacy"));
                             appContext.startActivity(item);
                         }
                     }, false
             );

             return nativeAdAssets;
         } else if (loadedAd instanceof MintegralRefreshedAd) {
     		// The call-to-action is the fixed text "Click" and the click Runnable is empty, so
     		// clicks do nothing here; the privacy link is the same page the privacy action opens.
     		MintegralNativeAdSource mintegralAd = (MintegralNativeAdSource)loadedAd;
		     NativeAdAssets nativeAdAssets = new NativeAdAssets(
				     mintegralAd.getAssets().getTitle(),
				     mintegralAd.getAssets().getDescription(),
				     mintegralAd.getAssets().getClickUrl(),
				     "Click",
				     mintegralAd.getAssets().getIconUrl(),
				     mintegralAd.getAssets().getImageUrl(),
				     null,
		    		 "https://www.mintegral.com/en/privacy",
				     new Runnable() {
					     @Override
					     public void run() {
					     }
				     },
				     new Runnable() {
					     @Override
					     public void run() {
						     // privacy info icon clicked
						     final Intent item = new Intent(Intent.ACTION_VIEW);
						     item.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						     item.setData(Uri.parse("https://www.mintegral.com/en/privacy"));
						     appContext.startActivity(item);
					     }
				     }, false
		     );

		     return nativeAdAssets;
	     } else if (loadedAd instanceof InMobiRefreshedNativeAd) {
			 // imageURL holds the icon URL, so the icon and main image slots both receive it.
			 // Clicks are passed to the InMobi SDK, which reports the click and opens the landing
			 // page.
			 final InMobiNative im = ((InMobiRefreshedNativeAd) loadedAd).getInMobiNative();
			 final String imageURL = im.getAdIconUrl();
		     NativeAdAssets nativeAdAssets = new NativeAdAssets(
				     im.getAdTitle(),
				     im.getAdDescription(),
				     im.getAdLandingPageUrl(),
				     im.getAdCtaText(),
				     im.getAdIconUrl(),
		    		 imageURL,
				     null,
		    		 "",
				     new Runnable() {
					     @Override
					     public void run() {
						     im.reportAdClickAndOpenLandingPage();
					     }
				     },
				     new Runnable() {
					     @Override
					     public void run() {
						     // privacy info icon clicked
						     final Intent item = new Intent(Intent.ACTION_VIEW);
						     item.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						     item.setData(Uri.parse("https://www.inmobi.com/privacy-policy/"));
						     appContext.startActivity(item);
					     }
				     }, false
		     );

		     return nativeAdAssets;
	     }
		 else if (loadedAd instanceof MiterixRefreshedAd) {
			 final MiterixRefreshedAd miterixAd = (MiterixRefreshedAd)loadedAd;
			 InneractiveNativeAdUnitController unitController = (InneractiveNativeAdUnitController) miterixAd.getAdSpot().getSelectedUnitController();
		     // Every text and URL slot is an empty string, so only the privacy action does
		     // anything for this kind of ad.
		     NativeAdAssets nativeAdAssets = new NativeAdAssets(
				     "",
				     "",
				     "",
				     "",
				     "",
				     "",
				     null,
		    		 "",
				     new Runnable() {
					     @Override
					     public void run() {
					     }
				     },
				     new Runnable() {
					     @Override
					     public void run() {
						     // privacy info icon clicked
						     final Intent item = new Intent(Intent.ACTION_VIEW);
						     item.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							 item.setData(Uri.parse("https://www.fyber.com/legal/privacy-policy/"));
						     appContext.startActivity(item);
					     }
				     }, false
		     );

		     return nativeAdAssets;
	     }
     else if (loadedAd instanceof AppLovinRefreshedNativeAd) {
		     // Each field is logged before the assets are built.
		     final AppLovinRefreshedNativeAd app = (AppLovinRefreshedNativeAd) loadedAd;
		     final AppLovinNativeAd applovinNative = app.getAppLovinNative();

		     // Create AppLovin native assets
		     final String imageURL = applovinNative.getImageUrl();
		     logger.debug("AppLovin imageURL = " + imageURL);
		     logger.debug("AppLovin getIconUrl = " + applovinNative.getIconUrl());
		     logger.debug("AppLovin getVideoUrl = " + applovinNative.getVideoUrl());
		     logger.debug("AppLovin getCtaText = " + applovinNative.getCtaText());
		     logger.debug("AppLovin getDescriptionText = " + applovinNative.getDescriptionText());
		     logger.debug("AppLovin getTitle = " + applovinNative.getTitle());
		     logger.debug("AppLovin getZoneId = " + applovinNative.getZoneId());
		     logger.debug("AppLovin getCaptionText = " + applovinNative.getCaptionText());


		     // The video flag is true only when the video URL is non-null and non-empty; for
		     // example, null gives false and "" gives false.
		     final NativeAdAssets nativeAdAssets = new NativeAdAssets(
		    		 applovinNative.getTitle(),
				     applovinNative.getDescriptionText(),
				     applovinNative.getClickUrl(),
				     applovinNative.getCtaText(),
				     applovinNative.getIconUrl(),
				     imageURL,
				     null,
				     "",
				     new Runnable() {
					     @Override
					     public void run() {
						     applovinNative.launchClickTarget(appContext);
					     }
				     },
				     new Runnable() {
					     @Override
					     public void run() {
					     	// Open AppLovin Privacy Policy
						     final Intent item = new Intent(Intent.ACTION_VIEW);
						     item.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						     item.setData(Uri.parse("https://www.applovin.com/privacy"));
						     appContext.startActivity(item);

					     }
				     }, applovinNative.getVideoUrl() == null? false : (applovinNative.getVideoUrl().isEmpty() ? false : true));

		     // AppLovin impression tracking runs later, when fireImpressions is called, not when
		     // the assets are built.
		     addImpressionCallback(new Runnable() {
			     @Override
			     public void run() {
					applovinNative.trackImpression();
				}
			 });

		     return nativeAdAssets;
	     }	else if (loadedAd instanceof AppnextRefreshedAd) {
			final AppnextRefreshedAd appnextAd = (AppnextRefreshedAd) loadedAd;
			// The click URL is empty and getImageURL fills both the icon and the main image.
			// Clicks and privacy taps are reported through the native session's SDK object, which
			// is looked up again at tap time.
			final AppnextAd nativeLoadedAd = appnextAd.getNativeSession().getAd();


			NativeAdAssets nativeAdAssets = new NativeAdAssets(
					nativeLoadedAd.getAdTitle(),
					nativeLoadedAd.getAdDescription(),
					"",
					"Follow Link",
					nativeLoadedAd.getImageURL(),
					nativeLoadedAd.getImageURL(),
					null,
					"",
					new Runnable() {
						@Override
						public void run() {
							appnextAd.getNativeSession().getNativeAd().adClicked(appnextAd.getNativeSession().getAd());
						}
					},
					new Runnable() {
						@Override
						public void run() {
							appnextAd.getNativeSession().getNativeAd().privacyClicked(appnextAd.getNativeSession().getAd());
						}
					}, appnextAd.hasVideo()
			);

			return nativeAdAssets;
		}
     else if (loadedAd instanceof MoPubRefreshedNativeAd){
         MoPubRefreshedNativeAd moPubRefreshedNativeAd = (MoPubRefreshedNativeAd) loadedAd;
         NativeAd moPubNativeAd = moPubRefreshedNativeAd.getMoPubNativeAd();

         NativeAdAssets nativeAdAssets;
         // Only VideoNativeAd is tested; any other base ad is cast to StaticNativeAd, which throws
         // ClassCastException if it is some other type.
         if (moPubNativeAd.getBaseNativeAd() instanceof VideoNativeAd){
             final VideoNativeAd videoNativeAd = (VideoNativeAd) moPubNativeAd.getBaseNativeAd();

             // The video flag is true, and a click opens the click destination read at tap time.
             nativeAdAssets = new NativeAdAssets(
                     videoNativeAd.getTitle(),
                     videoNativeAd.getText(),
                     videoNativeAd.getClickDestinationUrl(),
                     videoNativeAd.getCallToAction(),
                     videoNativeAd.getIconImageUrl(),
                     videoNativeAd.getMainImageUrl(),
                     videoNativeAd.getPrivacyInformationIconImageUrl(),
                     videoNativeAd.getPrivacyInformationIconClickThroughUrl(),
                     new Runnable() {
                         @Override
                         public void run() {
                             final String clickUrl = videoNativeAd.getClickDestinationUrl();

                             final Intent item = new Intent(Intent.ACTION_VIEW);
                             item.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             item.setData(Uri.parse(clickUrl));
                             appContext.startActivity(item);
                             logger.debug("mopub clicked iqzonenativead video");
                         }
                     },
                     new Runnable() {
                         @Override
                         public void run() {
                             // privacy info icon clicked
                             final String clickUrl = videoNativeAd.getPrivacyInformationIconClickThroughUrl();
                             final Intent item = new Intent(Intent.ACTION_VIEW);
                             item.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             item.setData(Uri.parse(clickUrl));
                             appContext.startActivity(item);
                         }
                     }, true
             );
         }
         else {
             final StaticNativeAd staticNativeAd = (StaticNativeAd) moPubNativeAd.getBaseNativeAd();
             // For static ads the click Runnable only logs and opens no page, and the video flag
             // is false.
             nativeAdAssets = new NativeAdAssets(
                     staticNativeAd.getTitle(),
                     staticNativeAd.getText(),
                     staticNativeAd.getClickDestinationUrl(),
                     staticNativeAd.getCallToAction(),
                     staticNativeAd.getIconImageUrl(),
                     staticNativeAd.getMainImageUrl(),
                     staticNativeAd.getPrivacyInformationIconImageUrl(),
                     staticNativeAd.getPrivacyInformationIconClickThroughUrl(),
                     new Runnable() {
                         @Override
                         public void run() {
                             logger.debug("mopub clicked iqzonenativead static");
                         }
                     },
                     new Runnable() {
                         @Override
                         public void run() {
                             // privacy info icon clicked
                             final String clickUrl = staticNativeAd.getPrivacyInformationIconClickThroughUrl();
                             final Intent item = new Intent(Intent.ACTION_VIEW);
                             item.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             item.setData(Uri.parse(clickUrl));
                             appContext.startActivity(item);
                         }
                     }, false
             );
         }
         return nativeAdAssets;
     }
     else {
     	// Unknown networks are mapped from string properties. mainImageURL actually holds
     	// NATIVE_CALL_TO_ACTION_PROPERTY and is used as the click URL, while nativeClickURL holds
     	// NATIVE_CALL_TO_ACTION_TEXT_PROPERTY and fills the call-to-action slot.
     	final String nativeTitle = loadedAd.getPropertyStates().getProperty("NATIVE_TITLE_PROPERTY");
		final String nativeText = loadedAd.getPropertyStates().getProperty("NATIVE_TEXT_PROPERTY");
		final String mainImageURL = loadedAd.getPropertyStates().getProperty("NATIVE_CALL_TO_ACTION_PROPERTY");
		final String nativeClickURL = loadedAd.getPropertyStates().getProperty("NATIVE_CALL_TO_ACTION_TEXT_PROPERTY");
		final String iconURL = loadedAd.getPropertyStates().getProperty("NATIVE_ICON_PROPERTY");
		final String imageURL = loadedAd.getPropertyStates().getProperty("MAIN_IMAGE_PROPERTY");
		final String nativePrivacyIconURL = loadedAd.getPropertyStates().getProperty("NATIVE_PRIVACY_ICON_PROPERTY");
		final String nativePrivacyActionURL = loadedAd.getPropertyStates().getProperty("NATIVE_PRIVACY_ACTION_PROPERTY");

		 // Missing properties fall back to defaults. With no properties at all, the title becomes
		 // "nativeTitle", the text "nativeText", the call-to-action "Follow Link" and the main
		 // image "", and the click URL and privacy link become a fixed web address. The icon and
		 // privacy icon URLs can still be null.
		 NativeAdAssets nativeAdAssets = new NativeAdAssets(
				 nativeTitle==null?"nativeTitle":nativeTitle,
				 nativeText==null?"nativeText":nativeText,
				 mainImageURL==null?"http://www.google.com":mainImageURL,
				 nativeClickURL==null?"Follow Link":nativeClickURL,
				 iconURL,
				 imageURL==null?"":imageURL,
                 nativePrivacyIconURL,
				 nativePrivacyActionURL==null?"http://www.google.com":nativePrivacyActionURL,
                 new Runnable() {
					 @Override
					 public void run() {
						 // Opens the click target first, then pings the click tracking URLs,
						 // building TrackingUrls from the full property map at click time.
						 final String url = mainImageURL==null?"http://www.google.com":mainImageURL;
						 final Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
						 launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 launchBrowser.setData(Uri.parse(url));
						 appContext.startActivity(launchBrowser);
						 final TrackingUrls propertyManager = new TrackingUrls(loadedAd.getPropertyStates().getProperties());

					 	final Context c = appContext;

						 UrlPinger.fire(new AppContextHolder(c), propertyManager.getClickUrls());
					 }
				 },
                 new Runnable() {
					 @Override
					 public void run() {
						 final String url = nativePrivacyActionURL==null?"http://www.google.com":nativePrivacyActionURL;
						 final Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
						 launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 launchBrowser.setData(Uri.parse(url));
						 appContext.startActivity(launchBrowser);
					 }
				 }, false
		 );

		addImpressionCallback(new Runnable() {
			@Override
			public void run() {
				 // Impression URLs are pinged only when IMPRESSIONS_ON_LOAD is not "true" in any
				 // letter case: "TRUE" skips the ping, while "false" or a missing property fires
				 // it.
				 if (!"true".equalsIgnoreCase(loadedAd.getPropertyStates().getProperty("IMPRESSIONS_ON_LOAD"))){
					 final TrackingUrls propertyManager = new TrackingUrls(loadedAd.getPropertyStates().getProperties());
					 final Context c = appContext;


					 UrlPinger.fire(new AppContextHolder(c), propertyManager.getImpressionUrls());
				 }
			}
		});


		 return nativeAdAssets;
     }
	 }
     // Reached only when there is no reference or its result is not a LoadedAd; every LoadedAd
     // returns from one of the branches above.
     return null;
	}

	/**
	 * Asks AdEngine to drop the request only before rendering. Any Throwable from the engine is
	 * logged and swallowed, so onDetached still completes.
	 */
	public void cancel() {
		if (!rendered) {
			try {
				if (adRequest != null) {
					AdEngine.getInstance(engineContext).cancel(adRequest);
				}
			} catch (Throwable t) {
				logger.error("ERROR");
			}
	
		}
	}


	public void loadAd() {
		// verifiedPreload and the request's flag are set before the engine gets the request, so a
		// load event arriving soon after already sees the right mode.
		if (!loadStarted) {
			verifiedPreload = false;
			loadStarted = true;
			adRequest.setVerifiedPreload(false);
			AdEngine.getInstance(engineContext).loadAd(adRequest);
		}
	}


	public void loadVerifiedPreloadedAd() {
		// Same sequence as loadAd but with verified preload turned on, which makes adLoaded wait
		// for prepareRender before reaching the app.
		if (!loadStarted) {
			verifiedPreload = true;
			loadStarted = true;
			
			adRequest.setVerifiedPreload(true);
			
			AdEngine.getInstance(engineContext).loadAd(adRequest);
		}
	}

	/**
	 * Does nothing unless the engine already reports the ad as loaded. rendered is set before
	 * presenting, and presentIfLoaded runs with a new EngineContext on renderExecutor rather than
	 * on the load context.
	 */
	public void renderAd() {
		ImageSize.initialize();

		if(isAdLoaded()){
			rendered = true;
			AdEngine.getInstance(new EngineContext(appContext, renderExecutor)).presentIfLoaded(adRequest);
		}
	}
	
	/**
	 * Installs the given binder on the request before presenting; the binder passed at
	 * construction stays in the viewBinder field.
	 */
	public void renderVerifiedPreloadedAd(final BaseWelreNexNativeViewBinder viewBinder) {
		ImageSize.initialize();
		
		if(isAdLoaded()){
			rendered = true;
			adRequest.setViewBinder(viewBinder);
			AdEngine.getInstance(new EngineContext(appContext, renderExecutor)).presentIfLoaded(adRequest);
		}
	}

	/** @return an {@link AdViewHolder} containing a {@link LoadedAd} and {@link NativeAdAssets} for this ad response. */
	public AdViewHolder getAdView() {
		// loadedAd stays null unless the result is a LoadedAd, and buildNativeAssets then returns
		// null as well, so the holder may carry two nulls alongside the request's native view.
		LoadedAd loadedAd = null;
		LoadResultReference postitialReference = adRequest.loadResultReference;

		if (postitialReference != null && postitialReference.get() != null && postitialReference.get() instanceof LoadedAd) {
			loadedAd = (LoadedAd) postitialReference.get();
		}

		return new AdViewHolder(adRequest.getNativeView(), buildNativeAssets(), loadedAd);
	}

	/**
	 * This and the other is* helpers return the holder's RefreshedAd cast to one network type, or
	 * null otherwise. They call getLoadedAd().getRefreshedAd() without a null check, so the holder
	 * must come from a loaded ad.
	 */
	public static AvoCarrotRefreshedAd isAvoCarrot(final AdViewHolder nativeAd){
		RefreshedAd derefed = nativeAd.getLoadedAd().getRefreshedAd();

		if (derefed instanceof AvoCarrotRefreshedAd)
			return (AvoCarrotRefreshedAd) derefed;
		else
			return null;
	}

	public static AdMobRefreshedBannerAd isAdMob(final AdViewHolder nativeAd) {
		RefreshedAd derefed = nativeAd.getLoadedAd().getRefreshedAd();

		if (derefed instanceof AdMobRefreshedBannerAd)
			return (AdMobRefreshedBannerAd) derefed;
		else
			return null;
	}

	public static InMobiRefreshedNativeAd isInMobiNative(final AdViewHolder nativeAd) {
		RefreshedAd derefed = nativeAd.getLoadedAd().getRefreshedAd();

		if (derefed instanceof InMobiRefreshedNativeAd)
			return (InMobiRefreshedNativeAd) derefed;
		else
			return null;
	}

	public static MoPubRefreshedNativeAd isMoPubSDKNative(final AdViewHolder nativeAd) {
		RefreshedAd derefed = nativeAd.getLoadedAd().getRefreshedAd();

		if (derefed instanceof MoPubRefreshedNativeAd)
			return (MoPubRefreshedNativeAd) derefed;
		else
			return null;
	}

	public static AppLovinRefreshedNativeAd isAppLovin(final AdViewHolder nativeAd) {
		RefreshedAd derefed = nativeAd.getLoadedAd().getRefreshedAd();

		if (derefed instanceof AppLovinRefreshedNativeAd)
			return (AppLovinRefreshedNativeAd) derefed;
		else
			return null;
	}


	/**
	 * Runs the collected trackers in the order they were added, on the caller's thread. The list
	 * is not cleared, so every call fires them again.
	 */
	public void fireImpressions() {
		if (impressionCallbacks != null) {
			for (Runnable runner : impressionCallbacks) {
				runner.run();
			}
		}
	}


	/**
	 * Asks the engine through the load-time context, the same one the request was loaded with.
	 */
	public boolean isAdLoaded() {
		return AdEngine.getInstance(engineContext).isAdLoaded(adRequest);
	}


	private void addImpressionCallback(Runnable runner) {
		if (impressionCallbacks == null) {
			impressionCallbacks = new ArrayList<Runnable>();
		}
		impressionCallbacks.add(runner);
	}

	/**
	 * Being an inner class, it reads the outer verifiedPreload, adRequest and engineContext. Only
	 * adLoaded changes behaviour; every other callback is forwarded unchanged on the thread that
	 * delivered it.
	 */
	class ExecutorAdListener implements AdEventsListener {

		private final AdEventsListener listener;
		private final Executor executor;

		public ExecutorAdListener(AdEventsListener listener) {
			super();
			// Being single-threaded and shared by all instances, this executor runs render
			// preparations one at a time in arrival order.
			executor = PREPARE_EXECUTOR;
			this.listener = listener;
		}

		@Override
		public void adDismissed() {
			listener.adDismissed();
		}

		@Override
		public void adFailedToLoad() {
			listener.adFailedToLoad();
		}

		@Override
		public void adImpression() {
			listener.adImpression();
		}

		@Override
		public void adLoaded() {
			// The flag is read when the event arrives, and by then loadAd or
			// loadVerifiedPreloadedAd has already set it.
			if (verifiedPreload) {
				executor.execute(new Runnable() {

					@Override
					public void run() {
						// prepareRender runs off the main thread on the shared single-thread
						// executor. The app's adLoaded is then posted to the main thread, so it
						// arrives only after preparation has finished.
						adRequest.prepareRender();
						engineContext.getMainThread().post(new Runnable() {
							
							@Override
							public void run() {
								listener.adLoaded();
								
							}
						});
					}
				});
			} else {
				// Without verified preload, the app hears of the load directly on whatever thread
				// delivered the event.
				listener.adLoaded();
			}
		}

		@Override
		public void videoCompleted(boolean skipped) {
			listener.videoCompleted(skipped);
		}

		@Override
		public void videoStarted() {
			listener.videoStarted();
		}
	}
}
