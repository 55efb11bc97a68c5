/*
 * Implements VendorRepository from a bundled asset. getVendors runs fetchPartnerList on the io
 * dispatcher. That call parses the JSON, maps each partner to FeatureData, and records the count
 * and version in settings.
 */
package agapsource

import android.content.Context
import app.receivers.DispatcherHolder
import consent.agap.AgapConsentSettingsImpl
import consentlog.ConsentLog
import kotlinx.coroutines.withContext
import org.json.JSONObject
import partnerlist.FeatureData
import vendors.VendorRepository

/**
 * Reads the AGAP partner list that ships in the app's assets (`agap_partner_list.json`:
 * `{"version": "...", "partners": [{"id": 1, "name": "..."}]}`) and notes its size and version in
 * [settings]. Without the file the list is empty.
 */
class AgapDataSource(
    private val context: Context,
    private val settings: AgapConsentSettingsImpl,
) : VendorRepository {

    override suspend fun getVendors(): List<FeatureData> = withContext(DispatcherHolder.io) { fetchPartnerList() }

    override fun fetchPartnerList(): List<FeatureData> {
        // A missing or unparseable file is logged and gives an empty list, and settings stay as
        // they were.
        val json = runCatching {
            JSONObject(context.assets.open(FILE_NAME).bufferedReader().use { it.readText() })
        }.getOrElse {
            ConsentLog.config { "[AgapDataSource] no partner list: ${it.message}" }
            return emptyList()
        }
        // partners, id and name are read with getters that throw JSONException when missing or of
        // the wrong type. These calls sit outside runCatching, so such errors reach the caller.
        val partners = json.getJSONArray("partners")
        val list = (0 until partners.length()).map {
            val partner = partners.getJSONObject(it)
            FeatureData(partner.getInt("id"), partner.getString("name"))
        }
        // Written only after the whole list has parsed.
        settings.vendorsCount.set(list.size)
        // version is optional, unlike partners.
        settings.vendorsVersionName.set(json.optString("version"))
        return list
    }

    private companion object {
        const val FILE_NAME = "agap_partner_list.json"
    }
}
