/*
 * Bridges lifecycle state to Unity. Two getters return the current session ids. LifecycleInit
 * subscribes to three flows: application state, session-tracker state and the sessionNs session
 * flow. It maps each value to a string and sends it as a UnityMessage. Every collector runs in
 * primaryScope on UnityDispatchers.single. An error is logged and ends that one stream. Each call
 * to LifecycleInit launches three new collectors, so calling it twice duplicates every message.
 */
package com.lorrafen.lifecycle.unity

import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.UnityMessage
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import mn.Lifecycle
import app.scopes3.CoroutineScopes
import app.lifecycle.LifecycleModule
import applifecycle.ApplicationTracker
import session.SessionState

@UnityCallable
@Suppress("UnusedPrivateMember", "unused")
internal object LifecyclePlugin {

    /**
     * Session manager used by the Unity accessors.
     */
    @JvmField
    val sessionManager = Lifecycle.getInstance()

    /**
     * Static accessor for sessionId for unity use.
     */
    @UnityCallable
    @JvmStatic
    fun GetCurrentSessionId(): Int = sessionManager.sessionTracker().session.id

    /**
     * Static accessor for sessionNsId for unity use.
     */
    @UnityCallable
    @JvmStatic
    fun GetCurrentSessionNs(): Int = sessionManager.sessionNs().session.id

    @UnityCallable
    @JvmStatic
    fun LifecycleInit() {
        // Only BACKGROUND maps to "background"; every other value, including unexpected ones, is
        // sent as "foreground".
        val appStateFlow = sessionManager.applicationTracker().flow(false)
            .map { state ->
                when (state) {
                    ApplicationTracker.BACKGROUND -> "background"
                    else -> "foreground"
                }
            }

        appStateFlow.onEach { state ->
            UnityMessage("ELApplicationStateChanged")
                .put("state", state)
                .send()
        }
            .catch { throwable ->
                LifecycleModule.e(throwable) { "Error received in stream ELApplicationStateChanged" }
            }
            .launchIn(CoroutineScopes.primaryScope + UnityDispatchers.single)

        // The emitted state is ignored. The tracker's session is read again on each emission, so
        // the id and state sent are whatever the session holds at that moment.
        val sessionFlow = sessionManager.sessionTracker().getSessionStateFlow().map {
            sessionManager.sessionTracker().session
        }

        sessionFlow.onEach { s ->
            val sessionState = when (s.state) {
                SessionState.STARTED -> "started"
                SessionState.MAY_STOP -> "may_stop"
                SessionState.MERGED -> "merged"
                SessionState.STOPPED -> "stopped"
                else -> "UNKNOWN"
            }
            UnityMessage("ELSessionStateChanged")
                .put("id", s.id)
                .put("state", sessionState)
                .send()
        }
            .catch { throwable ->
                LifecycleModule.e(throwable) { "Error received in stream ELSessionStateChanged" }
            }
            .launchIn(CoroutineScopes.primaryScope + UnityDispatchers.single)

        val sessionNsFlow =  sessionManager.sessionNs().sessionFlow

        sessionNsFlow.onEach { s ->
            val sessionNsState = when (s.state.ordinal) {
                0 -> "started"
                1 -> "merged"
                2 -> "may_stop"
                3 -> "stopped"
                else -> throw NoWhenBranchMatchedException()
            }
            UnityMessage("ELSessionNsStateChanged")
                .put("id", s.id)
                .put("state", sessionNsState)
                .send()
        }
            .catch { throwable ->
                LifecycleModule.e(throwable) { "Error received in stream ELSessionNsStateChanged" }
            }
            .launchIn(CoroutineScopes.primaryScope + UnityDispatchers.single)
    }
}
