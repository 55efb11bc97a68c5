/*
 * Keeps the consent server's applies answer as four preferences, each under a key that the factory
 * builds. Before the first answer they read their defaults: UNKNOWN, MANUAL, -1 and 0.
 */
package region

import consent.storage.PreferenceFactory
import prefs.Preference

/**
 * The detected region and where it came from.
 */
class ApplicabilityStorage(factory: PreferenceFactory) {

    /**
     * The enum is stored through the library's enum preference, and reads UNKNOWN until a value is
     * written.
     */
    val region: Preference<Region> = Preference(
        factory.prefs.rxPreferences.getEnum(factory.buildKey("region"), Region.UNKNOWN, Region::class.java)
    )

    /**
     * MANUAL until the server has answered.
     */
    val detectionSource: Preference<RegionSource> = Preference(
        factory.prefs.rxPreferences.getEnum(factory.buildKey("detectionSource"), RegionSource.MANUAL, RegionSource::class.java)
    )

    /**
     * The vendor list version that the server asks for; -1 until it has answered.
     */
    val vendorListVersion: Preference<Int> = factory.intPref(-1, "vendorListVersion")

    /**
     * The lowest vendor list specification version that the server accepts.
     */
    val minVendorListVersion: Preference<Int> = factory.intPref(0, "minVendorListVersion")
}
