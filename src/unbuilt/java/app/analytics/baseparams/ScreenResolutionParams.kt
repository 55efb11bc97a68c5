/*
 * Writes the display size in pixels as width x height, for example "1080x2400", under
 * screen_resolution.
 */
package app.analytics.baseparams

import android.content.Context
import android.os.Bundle
import paramsapi.BaseParamsProvider

internal class ScreenResolutionParams(
    private val context: Context
) : BaseParamsProvider {

    /**
     * Computed once per instance on first use, so a later change in display metrics is not
     * reflected.
     */
    private val screenResolution = lazy {
        val displayMetrics = context.resources.displayMetrics
        "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
    }

    override suspend fun append(bundle: Bundle) {
        bundle.putString("screen_resolution", screenResolution.value)
    }
}
