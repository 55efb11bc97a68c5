/*
 * Does something only when the consent manager's state is ACCEPTED. It then sets ACCEPTED again,
 * passing vendor list data taken from the stored consent data if it has any, that data mapped, and
 * consent info built fresh from the current preferences.
 */
package app.consent.state2

import app.consent.data.ConsentData
import app.consent.data.VendorListConsentData
import app.consent.migrate.ConsentMigrateLog
import app.vendorlist.VendorListData
import java.util.logging.Level

class GdprAcceptedMigration(
    val controller: ConsentComponent,
    ) : Function1<ConsentData?, Unit> {

    override fun invoke(p1: ConsentData?): Unit = controller.run {
        if (gdprManager.state == ConsentStatus.ACCEPTED) {
            // When the state is ACCEPTED, a null argument throws NullPointerException here.
            p1!!
            if (ConsentMigrateLog.log.isEnabled) {
                ConsentMigrateLog.log.logger.log(Level.CONFIG, "[ConsentMigrate] gdpr accepted detected with has vendorListData=" + (p1 is VendorListConsentData))
            }
            // Any ConsentData that is not VendorListConsentData gives null vendor list data, so
            // the mapper is skipped and null is passed on for both.
            val data: VendorListConsentData? = p1.takeIf { it is VendorListConsentData } as VendorListConsentData?
            val vendorListData = data?.vendorListData as VendorListData?
            gdprManager.updateState(ConsentStatus.ACCEPTED, vendorListData, vendorListData?.let { vendorListMapper.map(it) }, consentInfoFactory.create(gdprManager.preferences.value))
        }
    }

}
