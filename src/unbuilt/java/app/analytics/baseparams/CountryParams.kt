/*
 * Writes the last known country preference under country. When that lookup yields null, the key is
 * left unset, so the resolver omits country from its JSON.
 */
package app.analytics.baseparams

import android.os.Bundle
import paramsapi.BaseParamsProvider
import fairfax.repository.SourceHolder

class CountryParams(
    private val countryRepository: SourceHolder
) : BaseParamsProvider {

    override suspend fun append(bundle: Bundle) {
        val country = countryRepository.source.get().preference(KEY_LAST_KNOWN_COUNTRY).getOrNull()
        if (country != null) {
            bundle.putString("country", country)
        }
    }

    private companion object {
        const val KEY_LAST_KNOWN_COUNTRY = "last_known_country"
    }
}
