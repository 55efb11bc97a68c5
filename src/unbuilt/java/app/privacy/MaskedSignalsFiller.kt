/*
 * Writes city, zip and device coordinates into a MaskedSignals builder. Each value becomes bytes,
 * is XOR-Base64 encoded with the shared encoder, and is wrapped by AdUnit.toSignalValue. Null
 * inputs leave their fields unset.
 */
package app.privacy

import app.util3.AdUnit
import app.util3.ByteCodec

import io.bidmachine.TargetingParams
import io.bidmachine.protobuf.sdk.MaskedSignals

class MaskedSignalsFiller(
    private val targetingData: TargetingParams.Data,
    private val builder: MaskedSignals.Builder,
    private val encoder: XorBase64Encoder
) : () -> Unit {
    override fun invoke() {
        // When encoding yields "", for example on an empty city, that empty result is still passed
        // to the setter.
        targetingData.getCity()?.let { builder.setUserCity(AdUnit.toSignalValue(encoder.encode(ByteCodec.stringToBytes(it)))) }
        targetingData.getZip()?.let { builder.setUserZip(AdUnit.toSignalValue(encoder.encode(ByteCodec.stringToBytes(it)))) }
        targetingData.getDeviceLocation()?.let { location ->
            val lat = location.latitude.toFloat()
            val lon = location.longitude.toFloat()
            builder.setUserLat(AdUnit.toSignalValue(encoder.encode(ByteCodec.floatToBytes(lat))))
            builder.setUserLon(AdUnit.toSignalValue(encoder.encode(ByteCodec.floatToBytes(lon))))
        }
    }
}
