/*
 * Exposes the GDPR storage's consent map as partnersConsent, reading it again on every access.
 */
package consentsettings

import app.consent.info.ConsentInfoProvider
import gdpr.GdprStorage

class ConsentSettingsAdapter(private val settings: GdprStorage) : ConsentInfoProvider {
    override val partnersConsent: Map<String, Boolean>
        get() = settings.consentMap.get()
}
