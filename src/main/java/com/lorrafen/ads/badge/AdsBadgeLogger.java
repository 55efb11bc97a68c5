/*
 * Turns badge impressions and clicks into named analytics events passed to an AdListener, using
 * counters and timestamps kept in AdsBadgeSettings. Impression methods update the counters and the
 * last-impression time, and click methods report the seconds since the matching impression. Events
 * are dropped while no listener is set.
 */
package com.lorrafen.ads.badge;

import android.os.SystemClock;

import com.lorrafen.ads.AdListener;
import com.lorrafen.ads.badge.event.AdsBadgeEvent;
import com.lorrafen.ads.badge.event.AdsBadgeEventParam;
import com.lorrafen.ads.badge.event.EventParam;
import com.lorrafen.ads.badge.event.EventParams;

import java.util.Map;
import java.util.concurrent.TimeUnit;

class AdsBadgeLogger {
    /**
     * Static, so a listener set through any instance applies to all; while null, every event is
     * dropped.
     */
    private static AdListener sListener;

    private final AdsBadgeSettings mSettings;

    /**
     * Minutes between the last two regular impressions, set in sendImpression and reused by the
     * next sendClick.
     */
    private long mImpressionInterval;


    public AdsBadgeLogger(AdsBadgeSettings settings) {
        mSettings = settings;
    }

    void setAdListener(AdListener adListener){
        sListener = adListener;
    }

    /**
     * The interval stays 0 when no earlier timestamp is stored; e.g. 600000 ms stored and 750000
     * ms now give 150000 ms, which toMinutes truncates to 2. The new timestamp is saved only after
     * the interval is computed.
     */
    void sendImpression() {
        long lastImpressionTimestamp = mSettings.getBadgeLastImpressionTimestamp().blockingFirst();
        long impressionInterval = 0;
        if (lastImpressionTimestamp > 0) {
            impressionInterval = SystemClock.elapsedRealtime() - lastImpressionTimestamp;
        }

        mImpressionInterval = TimeUnit.MILLISECONDS.toMinutes(impressionInterval);
        mSettings.saveBadgeLastImpressionTimestamp(SystemClock.elapsedRealtime());
        // The counter is incremented before sending, so the reported count includes this
        // impression.
        int badgeImprCount = mSettings.incrementAndGetBadgeImpressionCounter();
        int badgeIgnoredInARow = mSettings.getBadgeIgnoreCounter().blockingFirst();

        EventParams params = new EventParams.Builder()
                .add(AdsBadgeEventParam.interval.name(), String.valueOf(mImpressionInterval))
                .add(AdsBadgeEventParam.ignore_in_a_row.name(), String.valueOf(badgeIgnoredInARow))
                .add(EventParam.count.name(), String.valueOf(badgeImprCount))
                .build();
        sendAdEvent(AdsBadgeEvent.ad_rewarded_icon_impression.name(), params.toMap(), null);
    }

    /**
     * Leaves mImpressionInterval untouched and tracks its own timestamp and counter for x2 clicks.
     */
    void sendImpressionX2() {
        int badgeImprX2Count = mSettings.incrementAndGetBadgeImpressionX2Counter();
        mSettings.saveBadgeLastImpressionX2Timestamp(SystemClock.elapsedRealtime());

        EventParams params = new EventParams.Builder()
                .add(EventParam.count.name(), String.valueOf(badgeImprX2Count))
                .build();
        sendAdEvent(AdsBadgeEvent.ad_rewarded_icon_x2_impression.name(), params.toMap(), null);
    }

    void sendClick() {
        // Measures from the last regular impression, e.g. 12900 ms elapsed reports 12 seconds; the
        // count is only read here.
        long lastImpressionTimestamp = mSettings.getBadgeLastImpressionTimestamp().blockingFirst();
        long clickedAfter = SystemClock.elapsedRealtime() - lastImpressionTimestamp;
        long clickedAfterSeconds = TimeUnit.MILLISECONDS.toSeconds(clickedAfter);
        int badgeImprCount = mSettings.getBadgeImpressionCounter().blockingFirst();

        EventParams params = new EventParams.Builder()
                .add(EventParam.time_1s.name(), String.valueOf(clickedAfterSeconds))
                .add(AdsBadgeEventParam.ignore_in_a_row.name(), String.valueOf(mSettings.getBadgeIgnoreCounter().blockingFirst()))
                .add(EventParam.count.name(), String.valueOf(badgeImprCount))
                .add(AdsBadgeEventParam.interval.name(), String.valueOf(mImpressionInterval))
                .build();
        sendAdEvent(AdsBadgeEvent.ad_rewarded_icon_click.name(), params.toMap(), null);
    }

    void sendClickX2(){
        // Uses the x2 timestamp and counter, so x2 and regular clicks are timed against their own
        // impressions.
        long lastImpressionTimestamp = mSettings.getBadgeLastImpressionX2Timestamp().blockingFirst();
        long clickedAfter = SystemClock.elapsedRealtime() - lastImpressionTimestamp;
        long clickedAfterSeconds = TimeUnit.MILLISECONDS.toSeconds(clickedAfter);
        int badgeImprX2Count = mSettings.getBadgeImpressionX2Counter().blockingFirst();

        EventParams params = new EventParams.Builder()
                .add(EventParam.time_1s.name(), String.valueOf(clickedAfterSeconds))
                .add(EventParam.count.name(), String.valueOf(badgeImprX2Count))
                .build();
        sendAdEvent(AdsBadgeEvent.ad_rewarded_icon_x2_click.name(), params.toMap(), null);
    }

    /**
     * All callers pass null for cutParams.
     */
    private static void sendAdEvent(String name, Map<String, String> parameters, String cutParams) {
        if (canSendEvents()) {
            sListener.onAdEvent(name,parameters,cutParams);
        }
    }

    private static boolean canSendEvents() {
        return sListener != null;
    }
}
