package com.lorrafen.consent2.unity

import activityutil.isActivityDestroyed
import app.action.CompletableAction
import app.consent.ui.OpenMode
import app.consent2.ConsentComponent
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.unity.UnityCallable
import consentstate.isWithoutConsent
import consentvalue.isGiven
import deletedata.DeleteUserDataAction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.CompletableSubject
import unityrx.ConsentChangeObserver
import unityrx.ConsentCompletion
import unityrx.ConsentErrorHandler
import unityrx.PluginSchedulers
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Unity plugin for Consent
 */
@UnityCallable
@Suppress("UNUSED")
object ConsentPlugin {

    val consentFacade: ConsentComponent = ConsentComponent.get()

    /**
     * Subscribes to consent state updates and to the consent completion.
     */
    @JvmStatic
    @UnityCallable
    fun ConsentInit() {
        // Errors are dropped so a failing stream does not crash the Unity side.
        consentFacade.stateObservable
            .observeOn(PluginSchedulers.scheduler)
            .subscribeBy(onError = {}, onNext = ConsentChangeObserver())

        consentFacade.eventFlow()
            .observeOn(PluginSchedulers.scheduler)
            .subscribeBy(onError = {}, onComplete = ConsentErrorHandler())
    }

    /**
     * Returns the value of the current consent type.
     */
    @JvmStatic
    @UnityCallable
    fun GetApplies(): Int = consentFacade.consentModule.regionProvider.region.code

    /**
     * Returns whether consent has been given.
     */
    @JvmStatic
    @UnityCallable
    fun HasConsent(): Boolean = consentGiven.get()

    /**
     * True if UI to change the value of GDPR consent has to be shown.
     */
    @JvmStatic
    @UnityCallable
    fun IsPrivacyPreferencesAvailable(): Boolean {
        val consentManager = consentFacade.consentModule.consentManager
        // Available unless the state needs no consent and analytics consent is already given.
        return !consentManager.agate.isWithoutConsent || !consentManager.analyticsConsent.state.isGiven
    }

    /**
     * Activate activity to show the preferences that match the consent type.
     */
    @JvmStatic
    @UnityCallable
    fun ShowPrivacyPreferences() {
        // Nothing is shown when there is no current activity or it is being destroyed.
        val context = consentFacade.consentModule.consentManager.activityTracker.current() ?: return
        if (isActivityDestroyed(context)) {
            return
        }

        // The consent type's enum position selects the screen
        when (consentFacade.consentModule.regionProvider.region.ordinal) {
            // These numbers are enum positions, so reordering the consent type enum changes which
            // screen opens.
            4 -> {
                ConsentActivity.start(context, OpenMode.OptIn)
            }
            1 -> {
                ConsentActivity.start(context, OpenMode.Ads)
            }
            else -> {
                ConsentActivity.start(context, OpenMode.Easy_NewLink)
            }
        }
    }

    /**
     * Activate activity to show privacy settings.
     */
    @JvmStatic
    @UnityCallable
    fun ShowPrivacySettings() {
        val context = consentFacade.consentModule.consentManager.activityTracker.current() ?: return
        if (isActivityDestroyed(context)) {
            return
        }

        ConsentActivity.start(context, OpenMode.Easy_Default)
    }

    /**
     * Activate activity to show "Privacy policy".
     */
    @JvmStatic
    @UnityCallable
    fun ShowPrivacyPolicy() {
        val context = consentFacade.consentModule.consentManager.activityTracker.current() ?: return
        if (isActivityDestroyed(context)) {
            return
        }
        ConsentActivity.start(context, OpenMode.Easy_PrivacyOnly)
    }

    /**
     * Activate activity to show "Terms of use".
     */
    @JvmStatic
    @UnityCallable
    fun ShowTerms() {
        val context = consentFacade.consentModule.consentManager.activityTracker.current() ?: return
        if (isActivityDestroyed(context)) {
            return
        }
        ConsentActivity.start(context, OpenMode.Easy_TermsOnly)
    }

    /**
     * Subscribes once to consent changes.
     */
    @JvmStatic
    @UnityCallable
    fun SubscribeOnConsentChanges() {
        // compareAndSet lets only the first call subscribe, even with concurrent calls.
        if (consentChangesSubscribed.compareAndSet(false, true)) {
            consentFacade.eventFlow()
                .observeOn(PluginSchedulers.scheduler)
                .subscribeBy(onError = {}, onComplete = ConsentCompletion())
        }
    }

    /**
     * Log event with consent parameters.
     */
    @JvmStatic
    @UnityCallable
    fun SendEventWithConsentParams(eventName: String) {
        // The builder is handed to the consent parameters before build(), so they are added to the
        // event first.
        val event = AnalyticsEvent.EventBuilder(eventName)
        val consentEvents = consentFacade.consentModule.consentManager.consentStore
        consentEvents.commonParams.onEvent(event)
        consentEvents.analytics.send(event.build())
    }

    /**
     * Setup the logic for deleting user personal data
     */
    @JvmStatic
    @UnityCallable
    fun SubscribeOnDeleteUserData() {
        val gdprProvider = object : CompletableAction {
            override fun create(): io.reactivex.Completable {
                val deleterSubject = CompletableSubject.create()
                // Only the latest request is kept; DeleteUserDataFinished completes that one
                // alone.
                deleteUserDataObserver = deleterSubject
                Completable.fromAction(DeleteUserDataAction())
                    .subscribeOn(PluginSchedulers.scheduler)
                    .subscribe()
                // The returned Completable stays pending until DeleteUserDataFinished is called.
                return io.reactivex.Completable.fromPublisher(deleterSubject.toFlowable<Unit>())
            }
        }
        consentFacade.consentModule.consentManager.gdprChannel = gdprProvider
    }

    /**
     * Call when personal data deleting is finished
     */
    @JvmStatic
    @UnityCallable
    fun DeleteUserDataFinished() {
        // Does nothing if no delete request has been made yet.
        deleteUserDataObserver?.onComplete()
    }

    var deleteUserDataObserver: CompletableSubject? = null
    val consentChangesSubscribed = AtomicBoolean(false)
    /**
     * Starts false, so HasConsent returns false until something sets it.
     */
    val consentGiven = AtomicBoolean(false)
}
