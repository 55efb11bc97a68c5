package app.consent2

import analytics.AnalyticsSender
import app.activity.ActivityStoreProvider
import bootstrap.ConsentModule
import events.EventFlow
import navigation.BufferedNavigator
import navigator.ConsentRouter

/**
 * The consent SDK of the process: the engine (see [consentModule]) and the event sink of the
 * consent screens. The consent screens' navigation (their router and navigator holder) joins it
 * with the consent UI.
 */
class ConsentComponent internal constructor(analytics: AnalyticsSender) : ActivityStoreProvider {

    private val eventFlow = EventFlow(analytics)

    internal lateinit var consentModule: ConsentModule

    /**
     * Keeps the consent screens' navigation commands while no consent activity shows them.
     */
    val navigatorHolder = BufferedNavigator()

    val consentStorage = ConsentRouter(navigatorHolder)

    override fun getStore(): EventFlow = eventFlow

    companion object {
        @Volatile
        internal var instance: ConsentComponent? = null

        /**
         * Throws an IllegalArgumentException while the process has not set the SDK up.
         */
        fun get(): ConsentComponent = requireNotNull(instance) { "ConsentComponent is not initialized" }
    }
}
