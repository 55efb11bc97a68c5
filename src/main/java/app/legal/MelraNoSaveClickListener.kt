/*
 * Handles the save button: it logs the header's selection, then either requests the HeaderType
 * dialog or saves consent directly.
 */
package app.legal

import android.view.View
import app.melrano.ui.ViewType

internal class MelraNoSaveClickListener(private val fragment: MelraNoFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.viewModel
            .apply {
                // Log events for ad-prefs screen.
                val header: MelraNoHeaderData = items.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData
                logger.logSave(header.selected)

                // When isLegIntEnabled is true, a click while isClickable is false does nothing
                // beyond the log. When it is false, saveConsent runs whatever isClickable is.
                if (melraNoCache.isLegIntEnabled()) {
                    // In custom mode, the save button shows the consent dialog.
                    if (isClickable) {
                        resultStateObservable.postValue(ViewType.HeaderType)
                    }
                } else {
                    saveConsent()
                }
            }
    }
}
