/*
 * Supplies Adjust activity state by reading the private activityHandler field of an AdjustInstance
 * through reflection and wrapping that handler's state in an ActivityStateProxy. If the handler or
 * its state is missing at construction, a timer pipeline keeps retrying the lookup and swaps out
 * the placeholder proxy once a state appears. getState first invokes the handler's private
 * updateActivityStateI with the current time, then returns the stored proxy.
 */
package com.adjust.sdk

import Ie.m_2

import Pe.f_2

import We.L_2
import We.o_2
import We.q_2
import We.t_2

import android.annotation.SuppressLint

import hf.e_2

import java.util.concurrent.TimeUnit
import java.util.logging.Level

import logging.AppLogger

class ActivityStateProviderImpl(
    private val adjustInstance: AdjustInstance = Adjust.getDefaultInstance(),
    private val logger: AppLogger
) : ActivityStateProvider {

    private var activityHandler: ActivityHandler? = null
    /**
     * A placeholder over an empty ActivityState, so getState has something to return before the
     * handler is found.
     */
    private var state = ActivityStateProxy(ActivityState())

    init {
        tryInitActivityHandler()
        subscribeForActivityUpdates()
    }

    @SuppressLint("CheckResult")
    private fun subscribeForActivityUpdates() {
        val activityState = activityHandler?.activityState
        if (activityState != null) {
            state = ActivityStateProxy(activityState)
        } else {
            // Polls every 500 ms until the activity handler exposes its activity state.
            val ticks = m_2.m(500L, 500L, TimeUnit.MILLISECONDS, e_2.b).s(0L)
            val initAttempts = o_2(ticks, { _: Long -> tryInitActivityHandler() }, f_2.d, f_2.c)
            val readyTicks = t_2(initAttempts, { _: Long -> activityHandler?.activityState != null }, 0)
            // The !! relies on the previous step letting through only ticks on which the activity
            // state is non-null.
            val proxies = L_2(readyTicks, { _: Long -> ActivityStateProxy(activityHandler!!.activityState) }, 0)
            q_2(proxies).g(
                { proxy: ActivityStateProxy -> state = proxy },
                { error: Throwable ->
                    if (logger.isEnabled) {
                        logger.logger.log(Level.SEVERE, "Unable to get Adjust Activity State", error)
                    }
                }
            )
        }
    }

    private fun tryInitActivityHandler() {
        if (activityHandler != null) {
            return
        }
        // getDeclaredField looks only at the runtime class itself and throws if that class has no
        // such field. The as? cast leaves the handler null when the value is not an
        // ActivityHandler.
        val activityHandlerField = adjustInstance::class.java.getDeclaredField("activityHandler")
        activityHandlerField.isAccessible = true
        activityHandler = activityHandlerField.get(adjustInstance) as? ActivityHandler
    }

    private fun updateActivityState() {
        tryInitActivityHandler()
        val updateActivityStateInternalMethod =
            activityHandler?.javaClass?.getDeclaredMethod(
                "updateActivityStateI",
                Long::class.javaPrimitiveType
            )
        // Skipped when no handler is available, in which case getState returns the stored proxy
        // unchanged.
        updateActivityStateInternalMethod?.apply {
            isAccessible = true
            invoke(activityHandler, System.currentTimeMillis())
        }
    }

    override fun getState(): ActivityStateProxy {
        updateActivityState()
        if (logger.isEnabled) {
            logger.logger.log(Level.FINE, "Adjust activity state updated, time spent: ${state.timeSpentSeconds}")
        }
        return state
    }
}
