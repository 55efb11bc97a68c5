/*
 * Shows the alert dialog that matches a ViewType and routes its buttons to MelraNoFragment
 * callbacks. It calls requireContext, so the fragment must be attached. The HeaderType and
 * FooterType dialogs cannot be cancelled and offer only an accept button. The ContentType dialog
 * stays cancelable and offers continue and do-not-show.
 */
package app.legal

import android.content.DialogInterface
import app.melrano.ui.ViewType
import com.lorrafen.consent2.R
import com.lorrafen.consent2.utils.ConsentAlertDialogBuilder as AppAlertDialogBuilder

internal class MelraNoDialogHandler(
    private val fragment: MelraNoFragment
) : (ViewType) -> Unit {

    override fun invoke(viewType: ViewType) {
        // Only HeaderType, FooterType and ContentType show a dialog; any other ViewType throws
        // NoWhenBranchMatchedException.
        when (viewType) {
            ViewType.HeaderType -> AppAlertDialogBuilder(fragment.requireContext())
                .setCancelable(false)
                .setTitle(R.string.ad_prefs_dialog_consent_title)
                .setMessage(R.string.ad_prefs_dialog_consent_description)
                .setPositiveButton(R.string.ad_prefs_btn_accept) { _: DialogInterface, _: Int ->
                    fragment.onAgreeDialogResult()
                }
                .show()
            ViewType.FooterType -> AppAlertDialogBuilder(fragment.requireContext())
                .setCancelable(false)
                .setTitle(R.string.ad_prefs_cta_title)
                .setMessage(R.string.ad_prefs_dialog_less_annoying_title)
                .setPositiveButton(R.string.ad_prefs_btn_accept) { _: DialogInterface, _: Int ->
                    fragment.onAdjustDialogResult()
                }
                .show()
            // The continue button passes the dialog itself to onOkDialogResult, while the other
            // callbacks take no arguments. The negative button calls onCancelDialogResult.
            ViewType.ContentType -> AppAlertDialogBuilder(fragment.requireContext())
                .setTitle(R.string.ad_prefs_dialog_partner_title)
                .setMessage(R.string.ad_prefs_dialog_partner_description)
                .setPositiveButton(R.string.ad_prefs_btn_continue) { d: DialogInterface, _: Int ->
                    fragment.onOkDialogResult(d)
                }
                .setNegativeButton(R.string.ad_prefs_btn_do_not_show) { _: DialogInterface, _: Int ->
                    fragment.onCancelDialogResult()
                }
                .show()
            else -> throw NoWhenBranchMatchedException()
        }
    }

}
