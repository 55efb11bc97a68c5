/*
 * Maps the current configuration orientation to "portrait" or "landscape", and any other value to
 * "undefined". It is read on each append, so it follows rotation.
 */
package app.analytics.baseparams

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import paramsapi.BaseParamsProvider

class OrientationParams(
    private val context: Context
) : BaseParamsProvider {

    override suspend fun append(bundle: Bundle) {
        val orientation = when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            else -> "undefined"
        }

        bundle.putString("orientation", orientation)
    }
}
