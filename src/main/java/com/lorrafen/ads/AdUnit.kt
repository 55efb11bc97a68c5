/*
 * lastShownTime is an AtomicLong, so a show can set it and other threads can read it without
 * locks.
 */
package com.lorrafen.ads

import java.util.concurrent.atomic.AtomicLong

/**
 * One ad format's unit: when its last ad was shown, in epoch milliseconds (0 before the first).
 */
class AdUnit(val adType: AdType) {

    val lastShownTime = AtomicLong(0)
}
