/*
 * Adds a "sys" object holding the connection type and a "device" object holding the device type to
 * the request JSON; MlRequest calls fillPayload after it writes "payload".
 */
package interstitial.ml

import app.network2.ConnectionSource
import com.google.gson.JsonObject
import device.DeviceInfo
import request.Payload

internal class DeviceInfoPayload(
    val ids: DeviceInfo,
    val connectionManager: ConnectionSource,
) : Payload {

    override fun fillPayload(json: JsonObject) {
        // SYS section
        json.add("sys", JsonObject().apply {
            addProperty("connection_type", connectionManager.connectionType)
        })
        // DEVICE section
        json.add("device", JsonObject().apply {
            addProperty("type", ids.deviceType)
        })
    }
}
