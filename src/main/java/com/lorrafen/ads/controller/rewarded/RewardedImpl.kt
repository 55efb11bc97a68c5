/*
 * Drives a rewarded ad through a lock-guarded integer state machine and publishes each accepted
 * state on a replaying Rx subject. Callers request moves through show and tryTransition, which
 * check each move against the current state under stateLock and, if it is accepted, pass it to
 * setState. setState records the play start time and the completion flag, then emits the new
 * state. destroy is the only way into DESTROYED and completes the stream, so observers see no
 * states after it. For networks outside SUPPORTED_NETWORKS, a close long enough after playback
 * began is preceded by a tracked COMPLETED.
 */
package com.lorrafen.ads.controller.rewarded

import android.app.Activity
import android.os.SystemClock

import androidx.annotation.VisibleForTesting

import com.lorrafen.ads.AdNetwork

import impression.ImpressionData

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level

import log.rewardedLog

import rewarded.Rewarded

import session.SessionTracker

import tracking.RewardedTracker

internal abstract class RewardedImpl(ad: ImpressionData, tracker: RewardedTracker, sessionTracker: SessionTracker) :
    Rewarded {

    companion object {
        /**
         * Networks in this list are exempt from the COMPLETED that tryTransition adds before
         * CLOSED.
         */
        val SUPPORTED_NETWORKS = listOf(
            AdNetwork.AdMob,
            AdNetwork.AdMobDalvaVel,
            AdNetwork.GoogleAdManager,
            AdNetwork.GoogleAdManagerDalvaVel,
            AdNetwork.Facebook,
        )

        /**
         * The numeric order matters because tryTransition compares with <; for example, CLICKED
         * and COMPLETED need a current state of at least PLAYING (3).
         */
        const val IDLE = 0
        const val EXPIRED = 1
        const val SHOW_REQUESTED = 2
        const val PLAYING = 3
        const val PLAYBACK_ERROR = 4
        const val CLICKED = 5
        const val COMPLETED = 6
        const val CLOSED = 7
        const val DESTROYED = 8

        fun Int.getName(): String = when (this) {
            IDLE -> "IDLE"
            EXPIRED -> "EXPIRED"
            SHOW_REQUESTED -> "SHOW_REQUESTED"
            PLAYING -> "PLAYING"
            PLAYBACK_ERROR -> "PLAYBACK_ERROR"
            CLICKED -> "CLICKED"
            COMPLETED -> "COMPLETED"
            CLOSED -> "CLOSED"
            DESTROYED -> "DESTROYED"
            else -> "Not Implemented!"
        }
    }

    /**
     * Volatile so that isShowing can read it without stateLock; every write goes through setState
     * while destroy or tryTransition holds the lock.
     */
    @Volatile
    private var state: Int = IDLE
    /**
     * Elapsed-realtime milliseconds of the last move into PLAYING, used by the 12000 ms check on
     * close.
     */
    private var playStartTime = 0L

    protected val ad: ImpressionData = ad
    protected val tracker: RewardedTracker = tracker
    protected val sessionTracker: SessionTracker = sessionTracker

    /**
     * Set once COMPLETED is reached and never cleared, so a second COMPLETED is never added on
     * close.
     */
    private var completed = false
    private val logTag = "[AD: ${ad.impressionId}]"
    private val stateLock = ReentrantLock()

    /**
     * As a BehaviorSubject seeded with IDLE, it hands each new subscriber the current state first.
     */
    private val stateSubject = BehaviorSubject.createDefault(state)

    private var placement: String? = null

    init {
        this.stateSubject.subscribe { newState ->
            rewardedLog.log(Level.CONFIG) {
                "$logTag State changed: ${newState.getName()}"
            }
        }
    }

    final override fun observeState(): Observable<Int> = stateSubject

    final override val impressionData: ImpressionData
        get() = ad

    override fun destroy() {
        stateLock.lock()
        // A second call only logs a warning, so the subject is completed once.
        if (state == DESTROYED) {
            rewardedLog.log(Level.WARNING) {
                "$logTag Already destroyed"
            }
        } else {
            setState(DESTROYED)
            stateSubject.onComplete()
        }
        stateLock.unlock()
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // Stored before the transition is tried, so it changes even when the request is rejected.
        this.placement = placement
        return tryTransition(SHOW_REQUESTED)
    }

    /**
     * Try to transition the ad into new state. If given [newState] is destroy, call [destroy] directly instead.
     *
     * @return true if accepted, false if rejected.
     */
    @VisibleForTesting
    internal fun tryTransition(newState: Int): Boolean {
        rewardedLog.log(Level.FINE) {
            "$logTag Attempt State Transition: ${newState.getName()}"
        }

        var isStateChanged = false
        stateLock.lock()
        // Branches are checked top to bottom and the first match wins; EXPIRED, PLAYBACK_ERROR,
        // CLOSED and DESTROYED reject every later move here, so only destroy can leave them.
        isStateChanged = when {
            state == newState -> {
                false
            }

            // DESTROYED is refused here so that the subject is completed through destroy alone.
            newState == DESTROYED -> {
                rewardedLog.log(Level.SEVERE) {
                    "$logTag Call destroy method directly"
                }
                false
            }

            state == EXPIRED -> {
                false
            }

            state == PLAYBACK_ERROR -> {
                false
            }

            state == CLOSED -> {
                false
            }

            state == DESTROYED -> {
                false
            }

            newState == EXPIRED && state != IDLE -> {
                false
            }

            newState == SHOW_REQUESTED && state != IDLE -> {
                false
            }

            newState == PLAYING && state != SHOW_REQUESTED -> {
                false
            }

            newState == PLAYBACK_ERROR && state < SHOW_REQUESTED -> {
                false
            }

            newState == CLICKED && state < PLAYING -> {
                false
            }

            newState == COMPLETED && state < PLAYING -> {
                false
            }

            newState == CLOSED && state < SHOW_REQUESTED -> {
                false
            }

            // Closed long enough after playback started without a completion: report the completion first
            newState == CLOSED
                    && !completed
                    && (state == PLAYING || state == CLICKED)
                    && sessionTracker.isActive()
                    && !SUPPORTED_NETWORKS.contains(ad.network)
                    && SystemClock.elapsedRealtime() - playStartTime >= 12000L -> {
                // For example, playing from 100000 ms and closing at 112000 ms gives 12000 >=
                // 12000. COMPLETED is then set and tracked before CLOSED.
                setState(COMPLETED)
                // Reads COMPLETED back as the name of the tracked event.
                val event = state.getName()
                rewardedLog.log(Level.WARNING) { "$logTag Fix event: $event" }
                tracker.trackEvent(event)
                setState(newState)
                true
            }

            else -> {
                setState(newState)
                true
            }
        }
        stateLock.unlock()
        return isStateChanged
    }

    /**
     * Reads the volatile state without taking the lock.
     */
    override val isShowing: Boolean
        get() = state == SHOW_REQUESTED ||
                state == PLAYING ||
                state == CLICKED ||
                state == COMPLETED

    /**
     * Callers must hold stateLock.
     */
    private fun setState(newState: Int) {
        rewardedLog.log(Level.CONFIG) {
            "$logTag State update: ${state.getName()} -> ${newState.getName()}"
        }

        state = newState

        when (newState) {
            PLAYING -> {
                playStartTime = SystemClock.elapsedRealtime()
            }

            COMPLETED -> {
                completed = true
            }
        }

        stateSubject.onNext(newState)
    }
}
