/*
 * Serves as the base for interstitial ads, keeping one integer state under a lock and publishing
 * every change through a BehaviorSubject. show() and subclasses ask for a change through
 * attemptStateTransition, which checks the move against the ordered state codes before it calls
 * setState. destroy() skips those checks, sets DESTROYED and completes the stream. The subject
 * replays the current state to each new subscriber, so the init block logs IDLE straight away.
 */
package com.lorrafen.ads.controller.interstitial

import android.app.Activity

import impression.ImpressionData

import interstitial.Interstitial

import interstitiallog.InterstitialLog

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level

import log.LogSettings

internal abstract class InterstitialImpl(
    final override val impressionData: ImpressionData,
    private val logger: LogSettings
) : Interstitial {

    /**
     * Volatile so that isActiveState and the getters see the latest value without taking the lock;
     * writes in this class go through setState.
     */
    @JvmField
    @Volatile
    protected var state: Int = 0

    protected var placement: String? = null

    protected val tag: String = "[AD: ${impressionData.network}]"
    protected val lock = ReentrantLock()

    /**
     * Seeded from state, which is still IDLE at this point, so this declaration has to come after
     * the state field.
     */
    protected val subject: BehaviorSubject<Int> = BehaviorSubject.createDefault(state)
    final override val observable: Observable<Int>
        get() = subject

    init {
        subject.subscribe { newState ->
            logger.log(Level.CONFIG) { "$tag State changed: ${newState.getDebugName()}" }
        }
    }

    final override fun getImpressionDataOverride(): ImpressionData {
        return impressionData
    }

    /**
     * The placement is stored even when the transition is refused, and the method returns true
     * only if the state moved from IDLE to SHOW_REQUESTED.
     */
    override fun show(activity: Activity, placement: String): Boolean {
        this.placement = placement
        return attemptStateTransition(SHOW_REQUESTED)
    }

    override fun isReadyToShow(): Boolean {
        return false
    }

    override val isLoading: Boolean
        get() = false

    /**
     * Holds the lock so that no transition can run between the check and the completion; a second
     * call only logs a warning.
     */
    override fun destroy() {
        lock.lock()
        if (state == DESTROYED) {
            if (InterstitialLog.instance.isEnabled) {
                InterstitialLog.instance.logger.log(Level.WARNING, "$tag Already destroyed")
            }
        } else {
            setState(DESTROYED)
            subject.onComplete()
        }
        lock.unlock()
    }

    override val isPlaying: Boolean
        get() = false

    /**
     * Returns false when the state already equals newState, when newState is DESTROYED, when the
     * current state is terminal, or when the rule below refuses the move. For example, from
     * PLAYING, CLICKED passes because 5 >= 3, but SHOW_REQUESTED fails because it needs IDLE.
     */
    protected fun attemptStateTransition(newState: Int): Boolean {
        val log = InterstitialLog.instance
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag Attempt State Transition: ${newState.getDebugName()}")
        }
        lock.lock()
        val currentState = state
        var transitioned = false
        if (currentState != newState) {
            if (newState == DESTROYED) {
                if (log.isEnabled) {
                    log.logger.log(Level.SEVERE, "$tag Call destroy method directly")
                }
            } else if (currentState != EXPIRED && currentState != PLAYBACK_ERROR &&
                currentState != CLOSED && currentState != DESTROYED
            ) {
                // Terminal states accept no further transitions.
                val allowed = when (newState) {
                    // The rules compare codes by their order, so CLOSED from CLICKED passes
                    // because 6 >= 2, while CLOSED from IDLE fails. Values without a rule, IDLE
                    // included, pass from any state that is not terminal.
                    EXPIRED -> currentState == IDLE
                    PLAYBACK_ERROR -> currentState >= SHOW_REQUESTED
                    SHOW_REQUESTED -> currentState == IDLE
                    PLAYING -> currentState == SHOW_REQUESTED
                    CLOSED -> currentState >= SHOW_REQUESTED
                    CLICKED -> currentState >= PLAYING
                    else -> true
                }
                if (allowed) {
                    setState(newState)
                    transitioned = true
                }
            }
        }
        lock.unlock()
        return transitioned
    }

    protected fun isActiveState(): Boolean {
        return state == SHOW_REQUESTED || state == PLAYING || state == CLICKED
    }

    override val isShowing: Boolean
        get() = isActiveState()

    /**
     * Takes no lock itself, because the callers in this class already hold it. The field is
     * written before onNext, so any subscriber that reads state sees the new value.
     */
    protected fun setState(newState: Int) {
        if (InterstitialLog.instance.isEnabled) {
            InterstitialLog.instance.logger.log(Level.CONFIG, "$tag State update: ${state.getDebugName()} -> ${newState.getDebugName()}")
        }
        state = newState
        subject.onNext(newState)
    }

    companion object {
        /**
         * The states in the order of a show, which the transition checks rely on; the numbers are
         * the event codes that the load cycle handles.
         */
        const val IDLE = 0
        const val EXPIRED = 1
        const val SHOW_REQUESTED = 2
        const val PLAYING = 3
        const val PLAYBACK_ERROR = 4
        const val CLICKED = 5
        const val CLOSED = 6
        const val DESTROYED = 7

        /**
         * Codes outside 0..7 get a fallback label instead of throwing.
         */
        fun Int.getDebugName(): String = when (this) {
            IDLE -> "IDLE"
            EXPIRED -> "EXPIRED"
            SHOW_REQUESTED -> "SHOW_REQUESTED"
            PLAYING -> "PLAYING"
            PLAYBACK_ERROR -> "PLAYBACK_ERROR"
            CLICKED -> "CLICKED"
            CLOSED -> "CLOSED"
            DESTROYED -> "DESTROYED"
            else -> "Not Implemented!"
        }
    }
}
