/*
 * Holds the splash until the consent flow and every registered external flow are finished, then
 * opens the main activity. Consent finishing, a registered flow's listener and each resume all
 * call tryFinishSplashFlow. That method proceeds only while the activity is resumed, then runs the
 * finish hook, startMainActivity, finish and the transition.
 */
package com.lorrafen.consent2.ui.splash

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorrafen.consent2.R
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.unity.UnityReflection
import consentlog.ConsentMigrateLog
import app.melrizo.IntentDispatcher
import kotlinx.coroutines.launch

abstract class SplashConsentActivity : ConsentActivity() {

    /**
     * Consent flow state, read by tryFinishSplashFlow and by the finish override.
     */
    private val consentSplashFlow = MutableSplashFlow()
    /**
     * A set, so one flow instance is counted once.
     */
    private val externalSplashFlowSet = mutableSetOf<SplashFlow>()


    public override fun onCreate(savedInstanceState: Bundle?) {
        IntentDispatcher.handle(intent)
        super.onCreate(savedInstanceState)

        // Re-checks on resume, since a check made while not resumed returns early and nothing else
        // would retry it.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                tryFinishSplashFlow()
            }
        })
    }

    /**
     * Marks consent done first so the check that follows sees it.
     */
    final override fun onConsentFlowFinished() {
        ConsentMigrateLog.logFine { "[SplashConsentActivity] Consent flow finished" }
        consentSplashFlow.finish()
        tryFinishSplashFlow()
    }

    public override fun onDestroy() {
        // Detaching listeners stops flows that finish later from calling back into this activity.
        externalSplashFlowSet.forEach { it.listener = null }
        externalSplashFlowSet.clear()
        super.onDestroy()
    }

    /**
     * Logs an error if called before [onConsentFlowFinished] marked the consent flow as finished.
     */
    final override fun finish() {
        if (!consentSplashFlow.isFinished) {
            ConsentMigrateLog.logSevere {
                "[SplashConsentActivity] finish is called before consent flow finished. " +
                    "Wait for startMainActivity method to be called first"
            }
        }
        super.finish()
    }

    fun registerFlow(state: SplashFlow) {
        // add returns false for a duplicate, which is then left with its first listener.
        val isRegistered = !externalSplashFlowSet.add(state)
        if (isRegistered) {
            ConsentMigrateLog.logWarning {
                "[SplashConsentActivity] ObservableBoolean already registered"
            }
            return
        }
        // Replaces any listener the flow already had.
        state.listener = SplashFlow.Listener { tryFinishSplashFlow() }
    }

    private fun tryFinishSplashFlow() {
        ConsentMigrateLog.logFine {
            "[SplashConsentActivity] try finish splash flow"
        }
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            ConsentMigrateLog.logFine {
                "[SplashConsentActivity] finish splash flow skipped: not resumed"
            }
            return
        }
        if (!consentSplashFlow.isFinished) {
            ConsentMigrateLog.logFine {
                "[SplashConsentActivity] finish splash flow skipped: consent flow not finished"
            }
            return
        }

        // An empty set passes; with one unfinished flow, the splash waits for that flow's listener
        // to fire.
        val isAnyFlowNotFinished = externalSplashFlowSet.any { !it.isFinished }
        if (isAnyFlowNotFinished) {
            ConsentMigrateLog.logFine {
                "[SplashConsentActivity] finish splash flow skipped: not all flows finished, state=$externalSplashFlowSet"
            }
            return
        }

        ConsentMigrateLog.logFine {
            "[SplashConsentActivity] finish splash flow"
        }
        // lifecycleScope cancels this if the activity is destroyed first.
        lifecycleScope.launch {
            onEasyFlowFinished()
            startMainActivity()
            finish()
            // Unity apps get no animation; others slide in from the right.
            if (!UnityReflection.isUnityApp()) {
                overridePendingTransition(R.anim.ebeac_slide_in_right, R.anim.ebeac_slide_out_left)
            } else {
                overridePendingTransition(0, 0)
            }
        }
    }

    abstract fun startMainActivity()
}
