/*
 * Checks the rewarded-ad state machine and its tracking. playAndClose builds an ad from impression
 * data for a given network, records every state it emits, shows it, moves it to PLAYING, advances
 * the main looper's clock by the play time and closes it. A closed ad refuses another show. An
 * Applovin ad closed after 12 s passes through state 6 before 7 and tracks COMPLETED. One closed
 * after 11 s, or an AdMob ad after 12 s, goes straight to 7 and tracks nothing. The session
 * tracker and the tracked list are shared by all calls, so tracked accumulates across them.
 */
package com.lorrafen.ads.controller.rewarded

import activitytracking.ActivityTracker
import android.app.Activity
import android.os.Looper
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import impression.ImpressionData
import impression.ImpressionIdImpl
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionTrackerImpl
import tracking.RewardedTracker

@RunWith(RobolectricTestRunner::class)
class RewardedImplTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sessions = SessionTrackerImpl(app, ActivityTracker(app))
    private val tracked = mutableListOf<String>()

    /** Plays an ad of [network] for [played] and closes it; returns the states that it went through. */
    private fun playAndClose(activity: Activity, network: AdNetwork, played: Duration): List<Int> {
        // Each call builds a fresh ad with a new impression id; the tracker lambda appends every
        // tracked event to tracked.
        val ad = object : RewardedImpl(
            ImpressionData(AdType.REWARDED, ImpressionIdImpl(), 0.0, 0, 0, network),
            RewardedTracker { tracked += it },
            sessions,
        ) {}
        val states = mutableListOf<Int>()
        ad.observeState().subscribe { states += it }
        // A close straight from the start state is refused, so show must come first.
        assertFalse(ad.tryTransition(RewardedImpl.CLOSED))
        assertTrue(ad.show(activity, "hint"))
        assertTrue(ad.tryTransition(RewardedImpl.PLAYING))
        // idleFor advances Robolectric's main-looper clock by played; that clock carries the play
        // time the close is judged by.
        shadowOf(Looper.getMainLooper()).idleFor(played)
        assertTrue(ad.tryTransition(RewardedImpl.CLOSED))
        // A closed ad takes no other state.
        assertFalse(ad.show(activity, "hint"))
        return states
    }

    @Test
    fun aCloseAfterTwelveSecondsOfPlayWithoutARewardIsCompletedFirstUnlessTheNetworkReportsItsOwn() {
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Waits up to 5 s for the session tracker to see the activity's session start before any
        // ad is shown.
        runBlocking { withTimeout(5_000) { sessions.awaitSessionStarted() } }

        assertEquals(listOf(0, 2, 3, 6, 7), playAndClose(game, AdNetwork.Applovin, Duration.ofSeconds(12)))
        assertEquals(listOf("COMPLETED"), tracked)

        // Still one COMPLETED after these two plays means neither the 11 s Applovin ad nor the 12
        // s AdMob ad tracked anything.
        assertEquals(listOf(0, 2, 3, 7), playAndClose(game, AdNetwork.Applovin, Duration.ofSeconds(11)))
        assertEquals(listOf(0, 2, 3, 7), playAndClose(game, AdNetwork.AdMob, Duration.ofSeconds(12)))
        assertEquals(listOf("COMPLETED"), tracked)
    }
}
