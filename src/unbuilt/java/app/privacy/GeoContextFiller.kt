/*
 * Copies city, zip and device coordinates from targeting data into a Geo builder when invoked; a
 * null source value leaves that builder field unset.
 */
package app.privacy

import com.explorestack.protobuf.adcom.Context

import io.bidmachine.TargetingParams

class GeoContextFiller(
    private val targetingData: TargetingParams.Data,
    private val geoBuilder: Context.Geo.Builder
) : () -> Unit {
    override fun invoke() {
        targetingData.getCity()?.let(geoBuilder::setCity)
        targetingData.getZip()?.let(geoBuilder::setZip)
        targetingData.getDeviceLocation()?.let { location ->
            geoBuilder.lat = location.latitude.toFloat()
            geoBuilder.lon = location.longitude.toFloat()
        }
    }
}
