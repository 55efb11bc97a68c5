/*
 * Tracks an open ad's lifecycle as an integer state, allows only certain moves between states, and
 * publishes every state through a BehaviorSubject that also drives listener callbacks. Subclasses
 * move it with transitionTo. show moves it to 2 and stops a four-hour timer that would otherwise
 * try to move it to 1. destroy forces 7 and completes the subject. A nested fixer reacts to fix
 * events by setting states directly, outside the transition rules. Changes made under the
 * reentrant lock reach subscribers synchronously, while the lock is still held.
 */
package com.lorrafen.ads.controller.openad

import android.app.Activity
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.analytics.ImpressionId
import com.lorrafen.ads.controller.event.AdStateNames
import com.lorrafen.ads.controller.openad.listener.OpenAdListener
import com.lorrafen.ads.controller.openad.log.OpenAdDebugLogger
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

abstract class OpenAdImpl(
    private val adNetwork: AdNetwork,
    private val impressionId: ImpressionId,
    private val logger: OpenAdListener
) : OpenAd {

    /**
     * Volatile because isAvailable and isOpened read it without taking the lock.
     */
    @Volatile
    private var state: Int = 0

    private val tag: String = "[AD: $adNetwork]"

    private val lock = ReentrantLock()

    /**
     * Starts at state 0 and replays the latest state to each new subscriber.
     */
    private val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(state)

    private val stateFix: StateFixer = OpenAdStateFix()

    private var timeoutSubscription: Disposable? = null

    override fun getAdNetwork(): AdNetwork {
        return adNetwork
    }

    private fun setState(newState: Int) {
        OpenAdDebugLogger.debug("$tag State update: ${AdState.nameOf(state)} -> ${AdState.nameOf(newState)}")
        state = newState
        stateSubject.onNext(newState)
    }

    private fun isOpened(): Boolean {
        return state == 2
    }

    override fun isAvailable(): Boolean {
        return state == 2
                || state == 3
                || state == 5
    }

    override fun getStateObservable(): Observable<Int> {
        return stateSubject
    }

    /**
     * Returns whether the move happened. For example, from 3 transitionTo(5) succeeds, while from
     * 2 it fails because 5 needs a previous state of at least 3.
     */
    protected fun transitionTo(toState: Int): Boolean {
        OpenAdDebugLogger.info("$tag Attempt State Transition: ${AdState.nameOf(toState)}")
        lock.lock()
        val prevState = state
        val newState = when {
            prevState == toState -> {
                // unable to change state to the same one
                false
            }
            toState == 7 -> {
                // can't go directly to destroyed
                OpenAdDebugLogger.error("$tag Call destroy method directly")
                false
            }
            // From 1, 4 or 6 only destroy moves the ad on, and from 7 nothing does.
            prevState == 1
                    || prevState == 4
                    || prevState == 6
                    || prevState == 7 -> {
                //  unable to change state from this states
                false
            }
            // every other target state needs a suitable previous state
            toState == 1 && prevState != 0 -> {
                false
            }
            toState == 2 && prevState != 0 -> {
                false
            }
            toState == 3 && prevState != 2 -> {
                false
            }
            toState == 4 && prevState < 2 -> {
                false
            }
            toState == 5 && prevState < 3 -> {
                false
            }
            toState == 6 && prevState < 2 -> {
                false
            }
            else -> {
                setState(toState)
                true
            }
        }
        lock.unlock()
        return newState
    }

    override fun show(activity: Activity): Boolean {
        // The timer is cancelled only on a successful move, so a rejected show leaves the expiry
        // pending.
        val isTransitioned = transitionTo(2)
        if (isTransitioned) {
            cancelTimeout()
        }
        return isTransitioned
    }

    override fun destroy() {
        lock.lock()
        // A repeated destroy only logs, so the subject is completed once.
        if (state == 7) {
            OpenAdDebugLogger.warn("$tag Already destroyed")
        } else {
            setState(7)
            // Completing after emitting 7 lets subscribers see 7 before the stream ends.
            stateSubject.onComplete()
            cancelTimeout()
        }
        lock.unlock()
    }

    private fun cancelTimeout() {
        timeoutSubscription?.dispose()
        timeoutSubscription = null
    }

    init {
        // After four hours the ad tries state 1, which succeeds only if it is still in state 0.
        timeoutSubscription = Completable.timer(4L, TimeUnit.HOURS).subscribe(::onTimeout)
        // The subject replays 0 to this subscriber at once, and handleStateChange ignores it.
        stateSubject.subscribe(::handleStateChange)
    }

    private fun onTimeout() {
        transitionTo(1)
    }

    /**
     * States 1 and 6 both report expiry, 3 reports display and 4 reports closing.
     */
    private fun handleStateChange(state: Int?) {
        when (state) {
            1 -> {
                logger.onAdExpired()
            }
            3 -> {
                logger.onAdDisplayed()
            }
            4 -> {
                logger.onAdClosed()
            }
            6 -> {
                logger.onAdExpired()
            }
            else -> {
                // do nothing
            }

        }
    }

    private inner class OpenAdStateFix : StateFixer(stateObservable = stateSubject) {
        /**
         * setState is called directly, so these changes skip the lock and the transition rules.
         * Events 1 and 2 act only in state 2, moving to 4 or 3, and event 3 moves any available
         * state (2, 3 or 5) to 6.
         */
        override fun onFixEvent(event: Int) {
            when {
                event == 1 && isOpened() -> {
                    OpenAdDebugLogger.warn("${tag} Fix event: ${AdStateNames.nameOf(event)}")
                    setState(4)
                }
                event == 2 && isOpened() -> {
                    OpenAdDebugLogger.warn("${tag} Fix event: ${AdStateNames.nameOf(event)}")
                    setState(3)
                }
                event == 3 && isAvailable() -> {
                    OpenAdDebugLogger.warn("${tag} Fix event: ${AdStateNames.nameOf(event)}")
                    setState(6)
                }
            }
        }
    }
}
