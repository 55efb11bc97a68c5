/*
 * Extends MaterialAlertDialogBuilder so that each dialog it creates is adjusted after the standard
 * build. The dialog gets a fixed width from resources unless the fullscreen flag is set, and its
 * content panel minimum height is reset to zero once the dialog is shown.
 */
package com.lorrafen.consent2.utils

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.welvanix.pixelcoloring.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class ConsentAlertDialogBuilder(context: Context) :
    MaterialAlertDialogBuilder(context) {

    /**
     * Set default width of AlertDialog.
     */
    private fun setDefaultWidth(dialog: AlertDialog): AlertDialog {
        // When the boolean resource is true, the window layout is left as built; a null window
        // also leaves it unchanged.
        if (!dialog.context.resources.getBoolean(R.bool.eb_consent_fullscreen)) {
            dialog.window?.setLayout(
                dialog.context.resources.getDimensionPixelSize(R.dimen.eb_consent_alertDialog_width),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        return dialog
    }

    /**
     * Resets the minimum height of the content panel once the dialog is shown.
     */
    private fun fixContentPanelMinHeight(dialog: AlertDialog): AlertDialog {
        // A dialog holds a single show listener, so one set later on the returned dialog replaces
        // this reset.
        dialog.setOnShowListener {
            dialog.findViewById<View>(R.id.contentPanel)?.minimumHeight = 0
        }
        return dialog
    }

    override fun create(): AlertDialog {
        return fixContentPanelMinHeight(setDefaultWidth(super.create()))
    }
}
