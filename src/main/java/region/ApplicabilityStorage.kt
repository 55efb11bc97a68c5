package region

import consent.storage.PreferenceFactory
import prefs.Preference

/**
 * The detected region and where it came from.
 */
class ApplicabilityStorage(factory: PreferenceFactory) {

    val region: Preference<Region> = Preference(
        factory.prefs.rxPreferences.getEnum(factory.buildKey("region"), Region.UNKNOWN, Region::class.java)
    )

    /**
     * MANUAL until the server has answered.
     */
    val detectionSource: Preference<RegionSource> = Preference(
        factory.prefs.rxPreferences.getEnum(factory.buildKey("detectionSource"), RegionSource.MANUAL, RegionSource::class.java)
    )
}
