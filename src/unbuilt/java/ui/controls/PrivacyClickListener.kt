/*
 * On click, opens the privacy dialog with the sheet parameters captured at construction, using a
 * dialog context found from the clicked view.
 */
package ui.controls

import android.view.View
import app.tasks.AndroidUtils.findDialogContext
import dialogs.PrivacyDialogs
import io.bidmachine.PrivacySheetData

internal class PrivacyClickListener(private val privacySheetData: PrivacySheetData) :
    View.OnClickListener {

    override fun onClick(v: View) {
        PrivacyDialogs.show(
            findDialogContext(v.context, v),
            privacySheetData.privacySheetParams
        )
    }
}
