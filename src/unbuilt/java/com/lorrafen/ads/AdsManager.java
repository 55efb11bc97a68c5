/*
 * Builds the banner, rewarded and interstitial controllers once per process and exposes them
 * through one facade. The constructor first creates the shared common config and settings, then
 * the controllers, an impression tracker fed by all three controllers' observeImpressions, and the
 * time and A/B trackers. It then applies the ads config and registers the crash, lifecycle,
 * connection and ready-time observers. Session, app-state, activity and connection events from
 * Lifecycle and ConnectionManager are routed to the controllers. applyConfig pushes each AdsConfig
 * into the shared objects and all three controllers. Most public methods delegate to a single
 * controller.
 */
package com.lorrafen.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.lorrafen.ads.analytics.config.AdsAnalyticsConfig;
import com.lorrafen.ads.config.AdsConfigDeserializerV1;
import com.lorrafen.ads.config.AdsConfig;
import com.lorrafen.ads.tracking.EventName;
import com.lorrafen.ads.tracking.EventParam;
import com.lorrafen.ads.tracking.SpentTimeTracker;
import com.lorrafen.ads.banner.BannerApi;
import com.lorrafen.ads.banner.BannerController;
import com.lorrafen.ads.banner.BannerControllerImpl;
import com.lorrafen.ads.rewarded.RewardedApi;
import com.lorrafen.ads.rewarded.RewardedController;
import com.lorrafen.ads.rewarded.analytics.RewardedEventMapper;
import com.lorrafen.ads.rewarded.loader.RewardedLoader;
import com.lorrafen.ads.mopub.MoPubManager;
import com.lorrafen.ads.interstitial.InterstitialApi;
import com.lorrafen.ads.interstitial.InterstitialController;
import com.lorrafen.ads.settings.common.AdsSettings;
import com.lorrafen.analytics.event.Event;
import com.mopub.network.ImpressionData;

import sdk.core.lifecycle.Lifecycle;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import k.a.d0.b;
import k.a.g0.f_2;
import k.a.g0.m_2;
import k.a.r_2;

import m.l_2;

public final class AdsManager implements BannerApi, RewardedApi, InterstitialApi {
	
	/**
	 * Volatile so that the double-checked locking in init hands other threads a fully constructed
	 * manager.
	 */
	private static volatile AdsManager instance;

	/**
	 * Only the first call builds the manager, and later calls return without using their context
	 * or mopubManager. The second null check inside the lock stops two threads that both saw null
	 * from each constructing one.
	 */
	public static void init(Context context, MoPubManager mopubManager) {
		if(instance == null) {
			synchronized (AdsManager.class) {
				if(instance == null) {
					instance = new AdsManager(context, mopubManager);
				}
			}
		}
	}
	
	/**
	 * Returns null until init has run.
	 */
	public static AdsManager getInstance() {
		return instance;
	}



	private @Keep MoPubManager mMoPubManager;
	private @Keep Lifecycle mLifecycle;
	
	private sdk.core.connection.ConnectionManager connectionState;
	
	private final sdk.core.subscription.SubscriptionState subscriptionState;
	
	private com.lorrafen.ads.storage.AdsStorage adsStorage;
	
	private final AdsSettings adsSettings;
	
	private final com.lorrafen.ads.common.AdsCommonConfig adsConfig;
	
	
	private BannerController bannerAds;
	private RewardedController rewardedAds;
	private InterstitialController interstitialAds;
	
	private com.lorrafen.ads.tracking.impression.ImpressionTracker impressionTracker;
	
	private @Keep SpentTimeTracker mSpentTimeTracker;
	
	private @Keep com.lorrafen.ads.tracking.abtest.AbTestWaterfallController mAbTestWaterfallController;

	private AdsConfig config;

	/**
	 * Collects the handles returned by observeAnr. The session observer in observeLifecycle adds
	 * to it while the state is active and calls a() on it otherwise.
	 */
	private b disposables = new b();
	
	/**
	 * Handle for the current connection observer. It is disposed and set to null on every
	 * app-state value, and set again only for state 101.
	 */
	private k.a.d0.c connectionDisposable;
	
	private AdsManager(Context context, MoPubManager mopubManager) {
		mMoPubManager = mopubManager;

		mLifecycle = Lifecycle.getInstance();
		connectionState = sdk.core.connection.ConnectionManager.getInstance(context);
		subscriptionState = sdk.core.subscription.SubscriptionState.getInstance();
		
		adsStorage = com.lorrafen.ads.storage.AdsStorage.getInstance();
		adsSettings = new AdsSettings();
		
		
		
		// Writes the wall-clock time only when storage reports a first launch.
		if(adsStorage.isFirstLaunch()) {
			adsStorage.setFirstLaunchTime(System.currentTimeMillis());
		}
		
		adsConfig = new com.lorrafen.ads.common.AdsCommonConfig(context);
		
		bannerAds = new BannerControllerImpl(context, adsConfig, mMoPubManager, adsSettings, connectionState);
		
		
		RewardedLoader rewardedLoader = new RewardedLoader(context, mMoPubManager, mLifecycle, connectionState, adsConfig, adsSettings);
		com.lorrafen.ads.rewarded.analytics.RewardedAnalytics rewardedAnalytics = new com.lorrafen.ads.rewarded.analytics.RewardedAnalytics(context, mLifecycle.getActivityTracker(), 
				com.lorrafen.analytics.Analytics.getInstance(), connectionState, new RewardedEventMapper());
		rewardedAds = new com.lorrafen.ads.rewarded.impl.RewardedControllerImpl(rewardedLoader, rewardedAnalytics);
		
		
		com.lorrafen.ads.interstitial.loader.InterstitialLoader interstitialLoader = new com.lorrafen.ads.interstitial.loader.InterstitialLoader(context, mMoPubManager, mLifecycle, adsSettings, adsConfig, connectionState);
		com.lorrafen.ads.interstitial.analytics.InterstitialAnalytics interstitialAnalytics = new com.lorrafen.ads.interstitial.analytics.InterstitialAnalytics(context, mLifecycle.getActivityTracker(), 
				com.lorrafen.analytics.Analytics.getInstance(), connectionState, new com.lorrafen.ads.interstitial.analytics.InterstitialEventMapper());
		interstitialAds = new com.lorrafen.ads.interstitial.impl.InterstitialControllerImpl(interstitialLoader, interstitialAnalytics);
		
		
		impressionTracker = new com.lorrafen.ads.tracking.impression.ImpressionTracker(context, adsStorage.getImpressionState());
		// The callback hands every ImpressionData from the three controllers to impressionTracker,
		// so the tracker has to be created before this chain.
		r_2.a(bannerAds.observeImpressions(), rewardedAds.observeImpressions(), interstitialAds.observeImpressions())
			.b((f_2<ImpressionData>) impressionData -> {
				impressionTracker.track(impressionData);
			})
			.k();
		
		com.lorrafen.ads.tracking.time.TimeStorage timeStorage = new com.lorrafen.ads.tracking.time.TimeStorage(context);
		mSpentTimeTracker = new SpentTimeTracker(mLifecycle.getSessionTracker(), timeStorage, com.lorrafen.analytics.Analytics.getInstance());


		// Order matters here. loadConfig calls applyConfig directly, which needs adsConfig,
		// adsSettings and all three controllers already built. The observeLifecycle callbacks read
		// config and impressionTracker.
		trackCrashes();
		
		loadConfig();
		
		
		observeLifecycle();
		observeConnection();
		
		
		observeReadyTime();
		
		mAbTestWaterfallController = new com.lorrafen.ads.tracking.abtest.AbTestWaterfallController(sdk.core.abtest.AbTestManager.getInstance(), 
				mLifecycle.getSessionTracker(), new com.lorrafen.ads.tracking.abtest.AbTestWaterfallLogger(com.lorrafen.analytics.Analytics.getInstance()), timeStorage);
	}
	
	/**
	 * During construction the config field is still null, so DefaultAdsConfig.create() is the
	 * value passed to c(). The flow is used twice: its callback calls applyConfig for each config
	 * it delivers, and the final statement calls applyConfig at once with a value taken from it,
	 * given 1 second and DefaultAdsConfig as arguments.
	 */
	private void loadConfig() {
		r_2<AdsConfig> configFlow = 
				sdk.core.config.ConfigManager.getInstance()
				.getConfig(AdsConfig.class, new AdsConfigDeserializerV1())
				.b(k.a.m0.b.a())
				.c((config == null) ? com.lorrafen.ads.config.DefaultAdsConfig.create() : config)
				.g()
				.b(2);

		configFlow
				.c(1L)
				.a(k.a.c0.b.a.a())
				.b((f_2<AdsConfig>) newConfig -> {
					applyConfig(newConfig);
				})
				.k();

		applyConfig((AdsConfig) configFlow.d(1L, TimeUnit.SECONDS)
				.c(com.lorrafen.ads.config.DefaultAdsConfig.create())
				.b());
	}
	
	private void observeLifecycle() {
		Lifecycle.observeSession()
			.d(com.lorrafen.lifecycle.session.Session::getState)
			.b((f_2<Integer>) integer -> {
				// State 101 starts impression tracking for the session. State 104 runs the
				// session-end action only when a config has been applied and enables it.
				switch (integer) {
				case 101:
					impressionTracker.onSessionStart();
					break;
				case 104:
					if(config != null && config.isSessionEndActionEnabled()) {
						AdsUtils.runSessionEndAction();
					}
					break;

				}
			})
			.i(integer -> integer == 101 || integer == 103)
			.c()
			.b((f_2<Boolean>) aBoolean -> {
				// True starts an ANR observer and keeps its handle in disposables. False calls
				// disposables.a() on the collected handles.
				if(aBoolean) {
					disposables.b(observeAnr());
				} else {
					disposables.a();
				}
			})
			.k();
		
		
		Lifecycle.observeAppState().a(true).b((f_2<Integer>) integer -> {
			// App state 100 sends onAppBackground and 101 sends onAppForeground to all three
			// controllers. Any other value is ignored.
			switch (integer) {
				case 100:
					bannerAds.onAppBackground();
					rewardedAds.onAppBackground();
					interstitialAds.onAppBackground();
					break;
				case 101:
					bannerAds.onAppForeground();
					rewardedAds.onAppForeground();
					interstitialAds.onAppForeground();
					break;
			}
		}).k();
		
		
		Lifecycle.observeActivityEvents()
		.a((m_2<l_2<Integer, Activity>>) integerActivityL -> {
			// Only activities accepted by AdsUtils.isSupportedActivity reach the switch below.
			return AdsUtils.isSupportedActivity(integerActivityL.d());
		})
		.b((f_2<l_2<Integer, Activity>>) integerActivityL -> {
			// Activity events go to the interstitial controller only. Codes 100, 101 and 102 map
			// to onCreate, onStart and onResume, and 200, 201 and 202 map to onPause, onStop and
			// onDestroy.
			switch(integerActivityL.c()) {
			case 100:
				interstitialAds.onCreate(integerActivityL.d());
				break;
			case 101:
				interstitialAds.onStart(integerActivityL.d());
				break;
			case 102:
				interstitialAds.onResume(integerActivityL.d());
				break;
			case 200:
				interstitialAds.onPause(integerActivityL.d());
				break;
			case 201:
				interstitialAds.onStop(integerActivityL.d());
				break;
			case 202:
				interstitialAds.onDestroy(integerActivityL.d());
				break;
			}
		})
		.k();
	}
	
	/**
	 * On each ANR signal, AdEvents::getCurrentEvent is applied to every controller and empty
	 * results are dropped. A non-empty event's data is copied into an ad_anr builder, and
	 * noAdEvent is passed alongside for the case with none. The resulting builder gets the device
	 * name and screen info, is built and is sent through Analytics.
	 */
	private k.a.d0.c observeAnr() {
		return com.lorrafen.ads.anr.AnrWatcher.observe()
			.b(k.a.m0.b.a())
			.b((f_2<Integer>) integer -> {
				k.a.x<Event.Builder> sourceAds = 
						r_2.a(bannerAds, rewardedAds, interstitialAds)
							.i(AdEvents::getCurrentEvent)
							.a((m_2<sdk.core.utils.Optional>) aEventResult -> {
								return !aEventResult.isEmpty();
							})
							.i(aEventResult -> new Event.Builder(EventName.ad_anr.name(),
									((Event) aEventResult.get()).getData()))
							.e();

				// used when no ad reports an event
				Event.Builder noAdEvent = new Event.Builder(EventName.ad_anr.name());
				noAdEvent.put(EventParam.type, AdType.NO_AD);
				((Event) sourceAds.a(noAdEvent)
					.e(builder -> {
						builder.put(EventParam.device, Build.DEVICE);
						builder.put(EventParam.screen, com.lorrafen.ads.tracking.ScreenInfo.get());
						return builder.build();
					})
					.c())
					.send(com.lorrafen.analytics.Analytics.getInstance());
			})
			.k();
	}
	
	/**
	 * Stores the app-closed flag as the negation of whether the session state is 101 or 103; for
	 * example, state 104 stores true. The argument to c() is 0 when Lifecycle reports the session
	 * already started and 1 otherwise.
	 */
	private void observeSessionState() {
		Lifecycle.observeSession()
			.d(com.lorrafen.lifecycle.session.Session::getState)
			.a(k.a.m0.b.a())
			.c(Lifecycle.getSessionInfo().isStarted() ? 0L : 1L)
			.i(integer -> integer == 101 || integer == 103)
			.c()
			.b((f_2<Boolean>) aBoolean -> {
				adsStorage.setAppClosed(!aBoolean);
			})
			.k();
	}

	/**
	 * Every app-state value first disposes the previous connection handle, and only state 101
	 * starts a new one. After state 100, connection changes therefore stop reaching the
	 * controllers until a later 101.
	 */
	private void observeConnection() {
		Lifecycle.observeAppState().a(true).b((f_2<Integer>) integer -> {
			if(connectionDisposable != null) {
				connectionDisposable.dispose();
				connectionDisposable = null;
			}
		})
			.a((m_2<Integer>) integer -> {
				return integer == 101;
			})
		.b((f_2<Integer>) integer -> {
			connectionDisposable = connectionState.observeConnected().c(1L).a(k.a.c0.b.a.a()).b((f_2<Boolean>) connected -> {
				AdsLog.log(LogTag.SDK, "Connection state changed: " + (connected ? "Connected" : "Disconnected"));
				bannerAds.onConnectionChanged(connected);
				rewardedAds.onConnectionChanged(connected);
				interstitialAds.onConnectionChanged(connected);
			})
			.k();
		})
		.k();

	}

	/**
	 * Reports the stored ad_crash event unless storage says the app was closed. The stored event's
	 * data is reused when present; otherwise a NO_AD event is built. The device name is added
	 * before logging.
	 */
	private void trackCrashes() {
		k.a.x.b((Callable<sdk.core.utils.Optional<Event>>) () -> adsStorage.getEvent(EventName.ad_crash.name()))
		.b(k.a.m0.b.a())
		.a((m_2<sdk.core.utils.Optional<Event>>) eventResult -> {
			// The app-closed flag read here is written by observeSessionState, which is started
			// only from the action at the end of this chain and not from the constructor.
			return !adsStorage.isAppClosed();
		})
		.c(eventResult -> {
			if (eventResult.isEmpty()) {
				Event.Builder noAdEvent = new Event.Builder(EventName.ad_crash.name());
				noAdEvent.put(EventParam.type, AdType.NO_AD);
				return noAdEvent;
			} else {
				return new Event.Builder(EventName.ad_crash.name(), eventResult.get().getData());
			}
		})
				.c(builder -> {
					builder.put(EventParam.device, Build.DEVICE);
					return builder.build();
				})
				.b(event -> {
					com.lorrafen.analytics.Analytics.getInstance().logEvent(event);
				})
		.c().a(() -> {
			observeSessionState();
		}).d();
		
		((BannerControllerImpl) bannerAds).observeCrashEvents()
		.a(k.a.m0.b.b())
		.b((f_2<sdk.core.utils.Optional<Event>>) eventResult -> {
			// The banner's current crash event is mirrored into storage under ad_crash: an empty
			// result removes it and a present one saves it, and that entry is what the read above
			// looks up. The cast above relies on bannerAds having been built as
			// BannerControllerImpl.
			if(eventResult.isEmpty()) {
				adsStorage.removeEvent(EventName.ad_crash.name());
			} else {
				adsStorage.saveEvent(EventName.ad_crash.name(), eventResult.get());
			}
		})
		.k();
	}

	/**
	 * Each time a controller reports state value 5, records SystemClock.uptimeMillis (milliseconds
	 * since boot, not counting deep sleep) as its ready time. Rewarded and interstitial ads are
	 * tracked separately.
	 */
	private void observeReadyTime() {
		rewardedAds.getRewardedState()
			.a((m_2<Integer>) integer -> {
				return integer == 5;
			})
			.i(integer -> SystemClock.uptimeMillis())
			.b((f_2<Long>) rewardedAds::setRewardedReadyTime)
			.k();
		
		interstitialAds.getInterstitialState()
			.a((m_2<Integer>) integer -> {
				return integer == 5;
			})
			.i(integer -> SystemClock.uptimeMillis())
			.b((f_2<Long>) interstitialAds::setInterstitialReadyTime)
			.k();
	}

	public AdsAnalyticsConfig getAnalyticsConfig() {
	    return config.getAnalyticsConfig();
    }

	/* AdsManager facade */
	
	@Override
	public void pauseRewarded() {
		rewardedAds.pauseRewarded();
	}

	@Override
	public void resumeRewarded() {
		rewardedAds.resumeRewarded();
	}

	@Override
	public void pauseBanner() {
		bannerAds.pauseBanner();
	}

	@Override
	public int getBannerState() {
		return bannerAds.getBannerState();
	}

	@Override
	public void resumeBanner() {
		bannerAds.resumeBanner();
	}

	@Override
	public void destroyBanner() {
		bannerAds.destroyBanner();
	}

	@Override
	public r_2<Integer> getRewardedState() {
		return rewardedAds.getRewardedState();
	}

	@Override
	public r_2<Integer> getInterstitialState() {
		return interstitialAds.getInterstitialState();
	}

	@Override
	public void loadInterstitial() {
		interstitialAds.loadInterstitial();
	}

	@Override
	public void showInterstitial() {
		interstitialAds.showInterstitial();
	}

	@Override
	public boolean isAvailable() {
		// Returns true when the interstitial controller is available or the subscription is
		// active, so an active subscription alone gives true.
		return interstitialAds.isAvailable() || subscriptionState.isActive();
	}

	@Override
	public boolean isRewardedReady() {
		return rewardedAds.isRewardedReady();
	}

	/**
	 * Keeps the whole config for the session-end check. It pushes each section into the shared
	 * common config, the shared settings and the matching controller. It runs from the direct call
	 * in loadConfig and from the config flow's callback.
	 */
	private void applyConfig(AdsConfig config) {
		this.config = config;

		adsConfig.update(config.getCommonConfig());

		adsSettings.update(config.getSettingsConfig());

		bannerAds.setConfig(config.getBannerConfig());
		rewardedAds.setConfig(config.getRewardedConfig());
		interstitialAds.setConfig(config.getInterstitialConfig());
	}

	@Override
	public boolean isInterstitialReady(String location) {
		return interstitialAds.isInterstitialReady(location);
	}

	@Override
	public boolean isBannerReady(String location) {
		return interstitialAds.isBannerReady(location) || subscriptionState.isActive();
	}

	@Override
	public void showBanner(com.lorrafen.ads.banner.BannerType type, FrameLayout layout) {
		bannerAds.showBanner(type, layout);
	}

	@Override
	public boolean isRewardedReady(String location) {
		return rewardedAds.isRewardedReady(location);
	}
}
