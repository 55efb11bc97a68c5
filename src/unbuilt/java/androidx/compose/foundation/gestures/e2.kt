/*
 * Depending on b, either handles a 2D scroll Offset against a State or builds a
 * ConsentFlowFragment for the given ConsentFragment. The building path takes storage, the consent
 * manager, config and the data source from the host's component. It wraps the config and the
 * host's analytics in a ConsentEventsImpl. It then picks the flow mode from an integer in the
 * fragment's arguments.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.consent.sync.ConsentEventsImpl
import app.consent.ui.ConsentFragmentHost
import consentflow.ConsentFlowFragment
import consentflow.ConsentFlowMode
import consentflow.ConsentFragment
import presenter.ConsentPresenter

class e2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : Function1<Any?, Any?> {
    
    override fun invoke(p1: Any?): Any? {
        return when (b) {
            0 -> Scrollable2DStateKt.a(c as State<*>, p1 as Offset)
            else -> {
                val host = c as ConsentFragmentHost
                val consentFragment = p1 as ConsentFragment
                val component = host.component

                val state = ConsentPresenter(component.storage)
                val resolver = component.manager.consentManager2
                val config = component.config
                val analytics = host.analytics
                val events = ConsentEventsImpl(config, analytics)
                val source = component.manager.dataSource

                // requireArguments throws if the fragment has no arguments Bundle, so the caller
                // must set one before this runs.
                val args = consentFragment.requireArguments()
                // getInt returns 0 when KEY_OPEN_MODE is absent, so a missing key is treated as a
                // request for code 0.
                val requestedMode = args.getInt("KEY_OPEN_MODE")

                // The first mode whose code equals the requested value is used. A code that no
                // mode has falls back to CONSENT_FLOW.
                val mode = ConsentFlowMode.modes.find {
                    it.code == requestedMode
                } ?: ConsentFlowMode.CONSENT_FLOW

                ConsentFlowFragment(consentFragment, state, resolver, events, source, mode)
            }
        }
    }
}
