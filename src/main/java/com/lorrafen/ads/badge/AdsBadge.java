/*
 * Singleton that decides when to overlay a reward badge on the game activity, reports its
 * impressions and clicks, and emits the reward multiplier on a click. onGameStart records the
 * resumed activity and badge position, then startGameMonitoring waits a delay, detects idleness
 * from debounced user-interaction signals and shows the badge only if a rewarded ad is cached and
 * the game activity is still in front. A shown badge gets click and impression trackers plus a
 * hide timer; a badge hidden after its impression without a click counts as ignored. Ignore
 * counters then decide, in getStartDelay, the next delay, an x2 offer or permanent disabling. The
 * game and badge states are plain int fields that the Rx callbacks and activity lifecycle events
 * read and write, and mCompositeDisposable groups the timers so disposeAll cancels them together.
 */
package com.lorrafen.ads.badge;

import activitytracking.ActivityTracker;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import com.lorrafen.ads.AdListener;
import com.lorrafen.ads.Ads;
import com.lorrafen.ads.badge.config.AdsBadgeConfig;
import com.lorrafen.ads.badge.log.AdsBadgeLog;
import com.lorrafen.ads.badge.ui.AdsBadgeView;
import com.lorrafen.ads.badge.utils.ActivityUtils;
import com.lorrafen.ads.badge.utils.ImpressionTracker;
import com.lorrafen.ads.badge.utils.ScreenUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.rx2.RxConvertKt;
import mn.Lifecycle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AdsBadge {
    /**
     * Volatile so the unlocked read in init sees a fully built instance under double-checked
     * locking.
     */
    private static volatile AdsBadge sInstance;
    /**
     * Only the arrival of this value in the interaction subject matters; the pipeline never reads
     * it.
     */
    private static final long JUST_A_SIGNAL_VALUE = 1L;

    private final Context mContext;

    //Ads badge
    private AdsBadgeConfig mAdsBadgeConfig;
    /**
     * Set by getStartDelay once enough badges were ignored; it picks the x2 drawable, the x2
     * logger events and a reward of 2, and is cleared on reward or ignore.
     */
    private boolean mOffer2xReward;
    private int mBadgeDefaultResId;
    private int mBadgeX2ResId;
    private Typeface mTypeface;

    private final AdsBadgeSettings mSettings;

    private final AdsBadgeLogger mLogger;
    /**
     * Emits 1 or 2 on each badge click; exposed through asClickObservable.
     */
    private final PublishSubject<Integer> mClickSubject;
    /**
     * Fed by onUserInteraction and debounced to detect that the player has gone idle.
     */
    private final PublishSubject<Long> mUserInteractionSubject;


    /**
     * Holds the idle-monitoring and hide-timer subscriptions; clear is used rather than dispose so
     * the container stays usable after disposeAll.
     */
    private CompositeDisposable mCompositeDisposable;

    private Disposable mGameIdleDisposable;
    private Disposable mRewardedEventsDisposable;
    private Disposable mBadgeHideDisposable;

    private AdsBadgeView mAdsBadgeView;
    /**
     * Weak so the badge never keeps a finished activity alive; starts empty so get() returns null
     * instead of failing.
     */
    private WeakReference<Activity> mGameActivity;

    private int mScreenXPos;
    private int mScreenYPos;

    /**
     * Ignores within the current game only; reset on click and on game end, while the in-a-row
     * counter in mSettings is reset only on click.
     */
    private final AtomicInteger mBadgeIgnorePerOneGameCounter = new AtomicInteger();

    /**
     * Badge state codes as labelled in getAdsBadgeStateString; it gates the interaction filter (14
     * only), whether a hide counts as an ignore (11 only) and which delay getStartDelay returns.
     */
    private int mAdsBadgeState = 0;
    /**
     * Game state codes as labelled in getStateString; this class sets only 2 (started) and 4
     * (stopped).
     */
    private int mState = 0;


    private AdsBadge(Application application) {
        this.mGameActivity = new WeakReference<>(null);

        mContext = application.getApplicationContext();
        mSettings = new AdsBadgeSettings(mContext);
        mLogger = new AdsBadgeLogger(mSettings);
        mClickSubject = PublishSubject.create();
        mUserInteractionSubject = PublishSubject.create();

        mCompositeDisposable = new CompositeDisposable();

        // The lifecycle subscription is never disposed, so it lives as long as the singleton.
        startLifecycleMonitoring();
    }

    /**
     * The unlocked first check skips locking once created; a null application only throws while no
     * instance exists yet.
     */
    public static AdsBadge init(Application application) {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (AdsBadge.class) {
            if (sInstance == null) {
                if (application == null) {
                    throw new NullPointerException("application");
                }
                sInstance = new AdsBadge(application);
            }
            return sInstance;
        }
    }

    @NonNull
    public static AdsBadge getInstance() {
        checkInitialized();
        return sInstance;
    }

    private static void checkInitialized() {
        if (sInstance == null) {
            // The process name helps spot calls from a process where init never ran.
            throw new RuntimeException(String.format("AdsBadge module not initialized in %s", getProcessName()));
        }
    }

    @NonNull
    private static String getProcessName() {
        Activity activity = Lifecycle.Companion.getInstance().activityTracker().current();
        if (activity == null) {
            return ":activity";
        }

        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return ":activityManager";
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return ":infoList";
        }

        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (pid == processInfo.pid) {
                return processInfo.processName;
            }
        }
        return "";
    }

    private boolean isConfigured() {
        return mAdsBadgeConfig != null;
    }

    public void setAdEventListener(AdListener listener) {
        mLogger.setAdListener(listener);
    }

    /**
     * Cancels all timers on any real change; during a started game it removes the view without
     * counting an ignore and restarts monitoring with the config's plain start delay, bypassing
     * the ignore escalation of getStartDelay.
     */
    public void updateConfig(String configString) {
        if (configString == null) {
            AdsBadgeLog.d("AdsBadgeConfig is null. Ignore");
            return;
        }
        AdsBadgeConfig adsBadgeConfig = AdsBadgeConfig.create(configString);
        // An unchanged config returns here, so running timers are not reset by repeated identical
        // updates.
        if (adsBadgeConfig.equals(mAdsBadgeConfig)) {
            AdsBadgeLog.d("AdsBadgeConfig has not changed");
            return;
        }
        AdsBadgeLog.d("AdsBadgeConfig: " + configString);
        mAdsBadgeConfig = adsBadgeConfig;

        disposeAll();

        // 2 = GAME_STARTED
        if (mState == 2) {
            hideAdsBadgeView();
            startGameMonitoring(mAdsBadgeConfig.getStartDelay());
        }
    }

    public void setAdsBadgeResources(@DrawableRes int defaultResource, @DrawableRes int x2Resource) {
        mBadgeDefaultResId = defaultResource;
        mBadgeX2ResId = x2Resource;
    }

    public void setTypeface(Typeface typeface)
    {
        mTypeface = typeface;
    }

    /**
     * Method is called when game starts
     *
     * @param defaultXFromCenter default X Badge placement
     * @param defaultYFromCenter default Y Badge placement
     */
    public void onGameStart(int defaultXFromCenter, int defaultYFromCenter) throws IllegalArgumentException {
        if (!isConfigured()) {
            AdsBadgeLog.v("AdsBadge not configured");
            return;
        }

        if (!mAdsBadgeConfig.isEnabled()) {
            AdsBadgeLog.v("AdsBadge disabled remotely");
            return;
        }

        if (mSettings.isBadgeDisabled()) {
            AdsBadgeLog.v("AdsBadge disabled");
            return;
        }

        if (mState == 2) {
            AdsBadgeLog.d("Game already started state");
            return;
        }

        // State is set before coordinate validation, so on invalid coordinates the method returns
        // with state 2 and no monitoring, and later calls stop at the already-started check until
        // onGameEnd.
        setState(2);

        AdsBadgeLog.v("OnGameStarted (%d,%d) Activity: %s", defaultXFromCenter, defaultYFromCenter,
                getForegroundActivity().getClass().getSimpleName());

        if (!ScreenUtils.validateScreenCoordinates(mContext, defaultXFromCenter, defaultYFromCenter)) {
            AdsBadgeLog.e("Must provide a valid screen coordinates");
            return;
        }

        mGameActivity = new WeakReference<>(getForegroundActivity());
        mScreenXPos = defaultXFromCenter;
        mScreenYPos = defaultYFromCenter;

        if (!isConfigured()) {
            AdsBadgeLog.v("AdsBadge not configured");
            return;
        }

        // On a first game, or after onGameEnd reset the badge state to 0, this yields the config's
        // start delay.
        startGameMonitoring(getStartDelay());
    }

    /**
     * Unlike onGameStart, invalid coordinates throw here; a badge already on screen is not moved,
     * as showAdsBadge reads the position only when it creates the next view.
     */
    public void updateAdsBadgePosition(int defaultXFromCenter, int defaultYFromCenter) throws IllegalArgumentException {
        AdsBadgeLog.v("OnPositionUpdate (%d,%d)", defaultXFromCenter, defaultYFromCenter);

        if (!ScreenUtils.validateScreenCoordinates(mContext, defaultXFromCenter, defaultYFromCenter)) {
            throw new IllegalArgumentException("Must provide a valid screen coordinates");
        }

        mScreenXPos = defaultXFromCenter;
        mScreenYPos = defaultYFromCenter;
    }

    /**
     * Method is called when game stops
     */
    public void onGameEnd() {
        if (!isConfigured()) {
            AdsBadgeLog.v("AdsBadge not configured");
            return;
        }


        if (mSettings.isBadgeDisabled()) {
            AdsBadgeLog.v("AdsBadge disabled");
            disposeAll();
            return;
        }

        AdsBadgeLog.v("OnGameEnded ");

        // Hiding first lets a badge still in state 11 count as ignored; the monitoring that
        // onAdsBadgeIgnore restarts is then cancelled by disposeAll below.
        hideAdsBadge();
        setState(4);
        setAdsBadgeState(0);

        disposeAll();

        mBadgeIgnorePerOneGameCounter.set(0);
        mGameActivity.clear();
    }

    /**
     * Each call restarts the debounce window, so the idle timer counts from the last interaction.
     */
    public void onUserInteraction() {
        mUserInteractionSubject.onNext(JUST_A_SIGNAL_VALUE);
    }

    /**
     * Injects one interaction 100 ms after the start delay so the debounce has an item to time
     * from even if the player never touches the screen.
     */
    private void onStartMonitoringInteractionEvent() {
        Completable.timer(100, TimeUnit.MILLISECONDS)
                .doOnComplete(this::onUserInteraction)
                .subscribe();
    }

    /**
     * Signals pass only while the badge is hidden (14); debounce emits once the idle seconds
     * elapse with no newer signal, e.g. idle 5 s with touches at 0 s and 3 s emits at 8 s. The
     * idle time is read when this is built, at the end of the start delay.
     */
    private Observable<Long> getUserInteractionObservable() {
        return mUserInteractionSubject.toFlowable(BackpressureStrategy.MISSING)
                .filter(value -> mAdsBadgeState == 14)
                .debounce(mAdsBadgeConfig.getIdleTime(), TimeUnit.SECONDS)
                .toObservable()
                .doOnNext(value -> AdsBadgeLog.d("idle"));
    }

    public Observable<Integer> asClickObservable() {
        // A PublishSubject, so subscribers receive only clicks made after they subscribe.
        return mClickSubject;
    }

    private Activity getForegroundActivity() {
        // Null when no activity is resumed.
        return Lifecycle.Companion.getInstance().activityTracker().getResumed().getValue();
    }

    private void onAdsBadgeClick() {
        AdsBadgeLog.v("OnClick " + (mOffer2xReward ? "x2 reward" : ""));

        // Setting 12 before hideAdsBadge keeps the click from being counted as an ignore, since
        // that method only treats state 11 as ignored.
        setAdsBadgeState(12);

        if (mOffer2xReward) {
            mLogger.sendClickX2();
        } else {
            mLogger.sendClick();
        }

        resetIgnoreCounters();

        // Cancelling the hide timer stops it from hiding later, and its disposed state lets the
        // next show start a fresh timer.
        if (mBadgeHideDisposable != null) {
            mBadgeHideDisposable.dispose();
        }

        hideAdsBadge();
        // Hiding moves the state to BADGE_HIDDEN, so the clicked state is restored before the idle
        // pipeline is restarted with the post-click delay.
        setAdsBadgeState(12);
        restartGameMonitoring();
        // Runs after the restart, which in state 12 uses the click delay and leaves mOffer2xReward
        // untouched, so the multiplier emitted still matches the clicked badge.
        giveReward();
    }

    private void onAdsBadgeImpression() {
        AdsBadgeLog.v("OnImpression");

        // Only after this state is reached does a later hide count as an ignore, so a badge
        // removed before its impression is not counted.
        setAdsBadgeState(11);

        if (mOffer2xReward) {
            mLogger.sendImpressionX2();
        } else {
            mLogger.sendImpression();
        }
    }

    private void onAdsBadgeIgnore() {
        // Both counters are incremented before restarting, so getStartDelay in state 13 sees the
        // new counts and may set mOffer2xReward again for the next badge.
        int badgesIgnoredPerOneGame = mBadgeIgnorePerOneGameCounter.incrementAndGet();
        int badgesIgnoredInARow = mSettings.incrementAndGetBadgeIgnoreCounter();
        AdsBadgeLog.v("OnIgnore. perGame: %d; inARow %d", badgesIgnoredPerOneGame, badgesIgnoredInARow);
        setAdsBadgeState(13);
        mOffer2xReward = false;

        restartGameMonitoring();
    }

    private void startGameMonitoring(final long startDelay) {

        // -1 comes from getStartDelay once too many badges were ignored and means monitoring
        // stops.
        if (startDelay == -1) {
            return;
        }

        if (!hasConfig()) {
            AdsBadgeLog.d("Cannot monitor of game idle state. Config is null");
            return;
        }

        // A live subscription means monitoring is already running; restartGameMonitoring disposes
        // it first to force a new delay.
        if (mGameIdleDisposable != null && !mGameIdleDisposable.isDisposed()) {
            AdsBadgeLog.d("Game is already monitoring");
            return;
        }

        // State 14 lets interaction signals through the filter in getUserInteractionObservable.
        setAdsBadgeState(14);

        // Pipeline: wait startDelay seconds, inject a first interaction, wait for idleness, then show
        // the badge only if a rewarded ad is cached and the game activity is still in the foreground.
        // Each idle emission that passes shows the badge, and showAdsBadge drops repeats while a
        // badge is already visible.
        mGameIdleDisposable = Observable.timer(startDelay, TimeUnit.SECONDS)
                // Start Interaction Monitoring
                .doOnNext(tick -> AdsBadgeLog.d("Game monitoring start delay is up"))
                .doOnNext(tick -> onStartMonitoringInteractionEvent())
                .flatMap(tick -> getUserInteractionObservable())
                .filter(tick -> {
                    boolean hasLoadedRewardedAd = Ads.getController().isRewardedCached("badge");
                    if (!hasLoadedRewardedAd) {
                        AdsBadgeLog.d("No rewarded cached");
                    }
                    return hasLoadedRewardedAd;
                })
                .filter(tick -> {
                    boolean isGameActivityValid = isGameActivityValid();
                    if (!isGameActivityValid) {
                        AdsBadgeLog.d("GameActivity is not valid. Ignore show");
                    }
                    return isGameActivityValid;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> AdsBadgeLog.e("Failed on idle monitoring", throwable))
                .doOnNext(tick -> showAdsBadge())
                .doOnSubscribe(disposable -> AdsBadgeLog.d("Subscribing to game idle monitoring with start_delay: %ds", startDelay))
                .subscribe();

        // Clearing the composite disposes this subscription, which makes the already-running check
        // above pass again.
        mCompositeDisposable.add(mGameIdleDisposable);
    }

    /**
     * Init monitoring idle state again after badge state finished
     */
    private void restartGameMonitoring() {
        if (mGameIdleDisposable != null && !mGameIdleDisposable.isDisposed()) {
            mGameIdleDisposable.dispose();
        }
        // The delay is computed after disposal from the current badge state, e.g. 12 after a click
        // or 13 after an ignore.
        int startDelay = getStartDelay();
        AdsBadgeLog.v("Restart game monitoring with %ds delay", startDelay);

        startGameMonitoring(startDelay);
    }

    private void showAdsBadge() {
        // Early returns below leave the state at 10, so the interaction filter passes nothing
        // until a hide, ignore or click changes it.
        setAdsBadgeState(10);
        AdsBadgeLog.v("Attempt to show AdsBadge");

        Activity gameActivity = mGameActivity.get();

        if (gameActivity == null) {
            AdsBadgeLog.d("Game activity is null. Ignore show");
            return;
        }

        if (mAdsBadgeView != null && mAdsBadgeView.isShown()) {
            AdsBadgeLog.d("Badge is active. Ignore show");
            return;
        }

        AdsBadgeLog.v("Show AdsBadge");

        // A new view for each show; trackers are attached before show so impression tracking
        // covers the whole display.
        mAdsBadgeView = new AdsBadgeView(mContext);
        mAdsBadgeView.setTypeface(mTypeface);
        startClickTracker(mAdsBadgeView);
        startImpressionTracker(mAdsBadgeView);
        mAdsBadgeView.show(gameActivity,
                mOffer2xReward ? mBadgeX2ResId : mBadgeDefaultResId,
                mScreenXPos,
                mScreenYPos,
                mAdsBadgeConfig.getShowTime());

        // The view also receives the show time, while this timer drives hideAdsBadge and thus the
        // ignore count.
        startHideBadgeTimer();
    }

    private void hideAdsBadge() {
        // Only a badge whose impression fired and that was not clicked counts as ignored.
        if (mAdsBadgeState == 11) {
            onAdsBadgeIgnore();
        }

        hideAdsBadgeView();
    }

    private void hideAdsBadgeView() {
        AdsBadgeLog.v("Attempt to hide AdsBadge");

        if (mAdsBadgeView == null) {
            AdsBadgeLog.d("mAdsBadgeView is null. Ignore hide");
            // When no tracked view is visible, a leftover badge view may still sit in the
            // activity, so it is removed by id.
            cleanupAdsBadgeOnHideFail();
            return;
        }

        if (!mAdsBadgeView.isShown()) {
            AdsBadgeLog.d("mAdsBadgeView is not visible. Ignore hide");
            cleanupAdsBadgeOnHideFail();
            return;
        }

        AdsBadgeLog.v("Hide AdsBadge");

        // Back to 14 so interaction signals pass again; the hide itself is posted to the main
        // thread and runs asynchronously even when called from it.
        setAdsBadgeState(14);
        Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> mAdsBadgeView.hide())
                .subscribe();
    }

    private void cleanupAdsBadgeOnHideFail() {
        // Without a live game activity there is no layout to clean.
        final Activity gameActivity = mGameActivity.get();
        if (gameActivity == null) {
            return;
        }
        FrameLayout rootLayout = ActivityUtils.getActivityRootLayout(gameActivity);
        if (rootLayout == null) {
            return;
        }
        // 990 is the id of the badge view
        View oldBadgeView = rootLayout.findViewById(990);
        if (oldBadgeView != null) {
            rootLayout.removeView(oldBadgeView);
            AdsBadgeLog.d("AdsBadgeView cleanup");
        }
    }

    private boolean isGameActivityValid() {
        if (mGameActivity.get() == null) {
            return false;
        }
        // Valid only when the weakly held activity still exists and is the very instance currently
        // resumed.
        return mGameActivity.get() == getForegroundActivity();
    }

    private void startHideBadgeTimer() {
        //timer already started
        if (mBadgeHideDisposable != null && !mBadgeHideDisposable.isDisposed()) {
            return;
        }

        AdsBadgeLog.d("Hide timer start %ds.", mAdsBadgeConfig.getShowTime());

        // Fires hideAdsBadge on the main thread after the show time; kept in the composite so
        // disposeAll cancels it.
        mBadgeHideDisposable = Completable.timer(mAdsBadgeConfig.getShowTime(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::hideAdsBadge)
                .doOnError(throwable -> AdsBadgeLog.e("Hide timer error ", throwable))
                .subscribe();

        mCompositeDisposable.add(mBadgeHideDisposable);
    }

    private void startImpressionTracker(View view) {
        // Success is treated as one impression and its result is ignored; this subscription is not
        // stored, so disposeAll does not cancel it.
        Maybe.create(ImpressionTracker.trackImpression(view))
                .doOnSuccess(visibilityResult -> onAdsBadgeImpression())
                .doOnError(throwable -> AdsBadgeLog.e("Impression tracker error ", throwable))
                .subscribe();
    }

    private void startClickTracker(@NonNull View view) {
        view.setOnClickListener(view1 -> onAdsBadgeClick());
    }

    private void giveReward() {
        // Emits 2 for an x2 badge and 1 otherwise, then clears the offer so the next badge starts
        // as x1.
        mClickSubject.onNext(mOffer2xReward ? 2 : 1);
        mOffer2xReward = false;
    }

    private void resetIgnoreCounters() {
        // After a click both counters restart, so the next ignore counts as the first in a row.
        mBadgeIgnorePerOneGameCounter.set(0);
        mSettings.resetBadgeIgnoreCounter();
    }


    private boolean hasConfig() {
        return mAdsBadgeConfig != null;
    }

    /**
     * clear disposes every held subscription but keeps the container usable; the guard skips the
     * log when nothing could be cleared.
     */
    private void disposeAll() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            AdsBadgeLog.v("Dispose all");
            mCompositeDisposable.clear();
        }
    }

    /**
     * Picks seconds to wait before the next badge from the badge state: 0 gives the start delay,
     * 12 the click delay, 13 or 14 the ignore table, anything else the start delay. In the table,
     * in-a-row 2 gives ignore3delay; per-game 4 and in-a-row 5 gives the x2 offer with
     * ignore3PerGameDelay; per-game 2 and in-a-row 5 gives ignore7delay; 9 gives ignore10delay; 12
     * gives ignore15delay; 16 disables the badge and returns -1.
     */
    private int getStartDelay() {
        if (mAdsBadgeState == 0) {
            AdsBadgeLog.v("Get delay time for game start");
            return mAdsBadgeConfig.getStartDelay();
        } else if (mAdsBadgeState == 12) {
            AdsBadgeLog.v("Get delay time for after AdsBadge clicked");
            return mAdsBadgeConfig.getClickDelay();
        } else if (mAdsBadgeState == 13 || mAdsBadgeState == 14) {
            int badgeIgnorePerOneGame = mBadgeIgnorePerOneGameCounter.get();
            // blockingFirst blocks the caller until the settings observable emits.
            int badgeIgnoreInARow = mSettings.getBadgeIgnoreCounter().blockingFirst();

            if (badgeIgnorePerOneGame > 3) {
                AdsBadgeLog.v("Get delay time for more than %d times ignore in a row per one game", badgeIgnorePerOneGame);
            } else {
                AdsBadgeLog.v("Get delay time for %d times ignore in a row", badgeIgnoreInARow);
            }

            //x1 reward
            if (badgeIgnoreInARow <= 3) {
                return mAdsBadgeConfig.getIgnore3delay();
            }
            //x2 reward
            else if (badgeIgnorePerOneGame > 3
                    && badgeIgnoreInARow <= 7) {
                mOffer2xReward = true;
                return mAdsBadgeConfig.getIgnore3PerGameDelay();
            }
            //x1 reward
            else if (badgeIgnoreInARow <= 7) {
                return mAdsBadgeConfig.getIgnore7delay();
            }
            //x1 reward
            else if (badgeIgnoreInARow <= 10) {
                return mAdsBadgeConfig.getIgnore10delay();
            }
            //x1 reward
            else if (badgeIgnoreInARow <= 15) {
                return mAdsBadgeConfig.getIgnore15delay();
            } else {
                // Marks the badge disabled in settings, which onGameStart and onGameEnd check, and
                // -1 makes startGameMonitoring return without scheduling.
                mSettings.setBadgeDisabled();
                return -1;
            }
        } else {
            AdsBadgeLog.v("Get delay time for error");
            return mAdsBadgeConfig.getStartDelay();
        }
    }

    private void startLifecycleMonitoring() {
        // Each event pairs an event type with the activity it concerns; events for other
        // activities are ignored.
        RxConvertKt.asObservable(Lifecycle.Companion.getInstance().activityTracker().getEvents(), EmptyCoroutineContext.INSTANCE).doOnNext(activityEvent -> {
            // PAUSED for the game activity tears down all timers and hides the badge. RESUMED
            // for the game activity during GAME_STARTED restarts monitoring.
            switch (activityEvent.getFirst()) {
                case ActivityTracker.PAUSED:
                    Activity activity = mGameActivity.get();

                    if (activity == null) {
                        break;
                    }

                    if (activityEvent.getSecond() == activity) {
                        disposeAll();
                        hideAdsBadge();
                    }
                    break;
                case ActivityTracker.RESUMED:
                    Activity gameActivity = mGameActivity.get();

                    if (gameActivity == null) {
                        break;
                    }

                    // Removes any leftover view without counting an ignore, then resumes with a
                    // delay based on the current badge state.
                    if (activityEvent.getSecond() == gameActivity && mState == 2) {
                        hideAdsBadgeView();
                        startGameMonitoring(getStartDelay());
                    }
                    break;
            }

        }).subscribe();
    }

    private void setState(int state) {
        mState = state;
        AdsBadgeLog.i("State Monitoring update: " + getStateString());
    }

    private void setAdsBadgeState(int state) {
        mAdsBadgeState = state;
        AdsBadgeLog.i("State AdsBadge update: " + getAdsBadgeStateString());
    }

    /**
     * Labels for logging only; nothing branches on these strings.
     */
    private String getStateString() {
        switch (mState) {
            case 0:
                return "IDLE";
            case 1:
                return "WAITING";
            case 2:
                return "GAME_STARTED";
            case 3:
                return "GAME_IDLE_MONITORING";
            case 4:
                return "GAME_STOPPED";
            case 9:
                return "ERROR";
            default:
                return "UNKNOWN";
        }
    }

    private String getAdsBadgeStateString() {
        switch (mAdsBadgeState) {
            case 0:
                return "BADGE_IDLE";
            case 10:
                return "BADGE_PREPARING";
            case 11:
                return "BADGE_SHOWING";
            case 12:
                return "BADGE_CLICKED";
            case 13:
                return "BADGE_IGNORED";
            case 14:
                return "BADGE_HIDDEN";
            case 19:
                return "BADGE_ERROR";
            default:
                return "UNKNOWN";
        }
    }
}
