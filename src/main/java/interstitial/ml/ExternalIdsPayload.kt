/*
 * Writes three advertising and installation identifiers into an "external_ids" object of the
 * request JSON; UpdateInterDelayLambda also reads its ids field to decide whether any ID exists.
 */
package interstitial.ml

import com.google.gson.JsonObject
import device.DeviceInfo
import request.Payload

internal class ExternalIdsPayload(
    val ids: DeviceInfo
) : Payload {

    override fun fillPayload(json: JsonObject) {
        json.add("external_ids", JsonObject().apply {
            addProperty("adid", ids.adid)
            addProperty("advertising_id", ids.advertisingId)
            addProperty("installation_id", ids.installationId)
        })
    }
}
