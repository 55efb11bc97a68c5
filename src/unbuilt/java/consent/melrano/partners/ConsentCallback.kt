/*
 * Does one of two jobs, chosen by the type code. With 0, it submits a list of rows to the partners
 * fragment's adapter and, until the fragment's transition is ready, adds a one-shot pre-draw
 * listener that runs the postponed enter runner. With any other code, it treats the argument as
 * vendor list data and applies accepted consent built from that list and the default settings.
 */
package consent.melrano.partners

import androidx.core.view.OneShotPreDrawListener
import app.melrano.ui.ExpandableItem
import app.melrano.ui.SubmitListCallback
import app.consent.state2.ConsentController
import app.consent.state2.ConsentStatus
import app.vendorlist.VendorListData
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import log.ConsentMigrateLog

internal class ConsentCallback(
    private val target: Any,
    private val type: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val fragment = target as PartnersFragment
                val items = p1 as List<ExpandableItem>

                val adapter = fragment.listAdapter

                // A mutable copy goes to the differ, while the original list is handed to the
                // submit callback.
                val partners = items.toMutableList()

                adapter.differ.submitList(partners, SubmitListCallback(adapter, items))

                if (!fragment.transitionReady) {
                    val rootView = fragment.binding.root
                    val runner = PartnersFragment.PostponedEnterRunner(rootView, fragment)
                    OneShotPreDrawListener.add(rootView, runner)
                }
            }

            else -> {
                val consentCtrl = target as ConsentController
                val vendorListData = p1 as VendorListData

                ConsentMigrateLog.logger.fine { "[GdprConsentManager] vendor list retrieved, creating acceptAll info" }

                val status = ConsentStatus.ACCEPTED
                val consentIds = consentCtrl.vendorListStateProvider.reset(vendorListData)
                val purposesConsent = consentCtrl.partnerConfigs.create(consentCtrl.settings.defaultConsent)
                consentCtrl.applyConsent(status, vendorListData, consentIds, purposesConsent)
            }
        }
        return Unit
    }
}
