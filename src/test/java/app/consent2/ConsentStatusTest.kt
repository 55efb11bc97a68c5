/*
 * Checks which of three partner names a ConsentStatus allows for each region and decision,
 * filtering them in list order.
 */
package app.consent2

import app.gesture.model.StateType
import org.junit.Assert.assertEquals
import org.junit.Test
import region.Region
import app.consent.state2.ConsentStatus as GdprStatus

class ConsentStatusTest {
    /**
     * One partner granted, one refused and the third absent, so partial consent allows only the
     * granted one.
     */
    private val partners = mapOf("applovin" to true, "admob" to false)

    private fun allowed(status: ConsentStatus) = listOf("applovin", "admob", "meta").filter(status::isAllowed)

    @Test
    fun euNetworksGetConsentByTheGdprChoiceAndTheOptInRegionByTheOptIn() {
        assertEquals(listOf("applovin", "admob", "meta"), allowed(ConsentStatus(Region.EU, GdprStatus.ACCEPTED, partners, StateType.UNKNOWN)))
        assertEquals(listOf("applovin"), allowed(ConsentStatus(Region.EU, GdprStatus.PARTIALLY_ACCEPTED, partners, StateType.UNKNOWN)))
        // In the EU, an unknown decision allows nothing whatever the opt-in state; outside the EU
        // and the opt-in region, everything is allowed.
        assertEquals(emptyList<String>(), allowed(ConsentStatus(Region.EU, GdprStatus.UNKNOWN, partners, StateType.ACCEPTED)))
        assertEquals(emptyList<String>(), allowed(ConsentStatus(Region.OPT_IN, GdprStatus.ACCEPTED, partners, StateType.REJECTED)))
        assertEquals(listOf("applovin", "admob", "meta"), allowed(ConsentStatus(Region.OTHER, GdprStatus.REJECTED, partners, StateType.UNKNOWN)))
    }
}
