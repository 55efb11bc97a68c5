/*
 * Stores the badge's ignore counter, impression and x2 impression counters, their last-impression
 * timestamps and a disabled flag, each under its own key. Every getter reads through getRx with a
 * default of zero or false, and every setter writes through saveRx. The increment methods chain a
 * read and a write and block the caller until the new value is ready.
 */
package com.lorrafen.ads.badge;

import android.content.Context;

import com.lorrafen.b.a;

import io.reactivex.Observable;

/**
 * Settings for Ads Badge data
 */

class AdsBadgeSettings extends a {

    private static final String SETTINGS_NAME = "com.lorrafen.ads.badge.ADS_BADGE_SETTINGS";

    private static final String KEY_BADGE_IGNORE_COUNTER = "badge_ignore_counter";
    private static final String KEY_BADGE_DISABLED = "badge_disabled";
    private static final String KEY_BADGE_IMPRESSION_COUNTER = "badge_last_impression_counter";
    private static final String KEY_BADGE_IMPRESSION_X2_COUNTER = "badge_last_impression_x2_counter";
    private static final String KEY_BADGE_LAST_IMPRESSION_TIMESTAMP = "badge_last_impression_timestamp";
    private static final String KEY_BADGE_LAST_IMPRESSION_X2_TIMESTAMP = "badge_last_impression_x2_timestamp";

    AdsBadgeSettings(Context context) {
        super(context);
    }

    /**
     * Takes only the first stored value, adds one, saves it and returns it. For example, a stored
     * 2 becomes 3, and a never-saved counter reads its default 0 and returns 1.
     */
    int incrementAndGetBadgeIgnoreCounter() {
        return getBadgeIgnoreCounter()
                .take(1)
                .map(aInt -> ++aInt)
                .doOnNext(aInt -> saveRx(KEY_BADGE_IGNORE_COUNTER, aInt))
                .blockingFirst();
    }

    /**
     * After this, the next incrementAndGetBadgeIgnoreCounter returns 1.
     */
    void resetBadgeIgnoreCounter() {
        saveRx(KEY_BADGE_IGNORE_COUNTER, 0);
    }

    Observable<Integer> getBadgeIgnoreCounter() {
        return getRx(KEY_BADGE_IGNORE_COUNTER, 0);
    }

    void setBadgeDisabled() {
        saveRx(KEY_BADGE_DISABLED, true);
    }

    /**
     * Blocks until the first value arrives and is false when nothing was saved; no method here
     * writes false back.
     */
    boolean isBadgeDisabled() {
        return getRx(KEY_BADGE_DISABLED, false).blockingFirst();
    }

    @Override
    protected String getSettingsName() {
        return SETTINGS_NAME;
    }

    Observable<Integer> getBadgeImpressionCounter() {
        return getRx(KEY_BADGE_IMPRESSION_COUNTER, 0);
    }

    Observable<Integer> getBadgeImpressionX2Counter() {
        return getRx(KEY_BADGE_IMPRESSION_X2_COUNTER, 0);
    }

    /**
     * Works the same way as the ignore counter, on its own key, so the two counts never affect
     * each other.
     */
    int incrementAndGetBadgeImpressionCounter() {
        return getBadgeImpressionCounter()
                .take(1)
                .map(aInt -> ++aInt)
                .doOnNext(aInt -> saveRx(KEY_BADGE_IMPRESSION_COUNTER, aInt))
                .blockingFirst();
    }

    /**
     * Kept separate from the plain impression counter, so each reward size is counted on its own.
     */
    int incrementAndGetBadgeImpressionX2Counter() {
        return getBadgeImpressionX2Counter()
                .take(1)
                .map(aInt -> ++aInt)
                .doOnNext(aInt -> saveRx(KEY_BADGE_IMPRESSION_X2_COUNTER, aInt))
                .blockingFirst();
    }

    /**
     * Reads as 0L until saveBadgeLastImpressionTimestamp has been called.
     */
    Observable<Long> getBadgeLastImpressionTimestamp() {
        return getRx(KEY_BADGE_LAST_IMPRESSION_TIMESTAMP, 0L);
    }

    void saveBadgeLastImpressionTimestamp(long timestamp) {
        saveRx(KEY_BADGE_LAST_IMPRESSION_TIMESTAMP, timestamp);
    }

    Observable<Long> getBadgeLastImpressionX2Timestamp() {
        return getRx(KEY_BADGE_LAST_IMPRESSION_X2_TIMESTAMP, 0L);
    }

    void saveBadgeLastImpressionX2Timestamp(long timestamp) {
        saveRx(KEY_BADGE_LAST_IMPRESSION_X2_TIMESTAMP, timestamp);
    }
}
