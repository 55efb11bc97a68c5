/*
 * Contract that exposes Adjust session info as a StateFlow and accepts consent changes.
 */
package app.adjust

import com.adjust.sdk.AdjustSessionInfoImpl
import kotlinx.coroutines.flow.StateFlow

interface AdjustStateSource {
    val state: StateFlow<AdjustSessionInfoImpl>
    fun onConsentChanged(hasConsent: Boolean)
}
