/*
 * Builds and shows a non-cancelable alert dialog from the rate component's config, with positive,
 * negative and dismiss handlers that all share one listener made from the component's preferences,
 * analytics, state and config version.
 */
package com.lorrafen.rate.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import no.RateComponent
import rate.NegativeClickListener
import rate.PositiveClickListener
import rate.RateDialogListenerImpl
import rate.ValueType

/**
 * Activity that shows the rate dialog.
 */
internal class RateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rateComponent = RateComponent.get()
        val config = rateComponent.config
        val listener = RateDialogListenerImpl(
            rateComponent.ratePreferences,
            rateComponent.analytics,
            rateComponent.state,
            config.version.toString()
        )

        // Because setCancelable(false) is set, back presses and taps outside do not close the
        // dialog, so it ends through a button or a dismiss.
        val dialog: Dialog = AlertDialog.Builder(this)
            .setTitle(config.title)
            .setMessage(config.message)
            .setCancelable(false)
            .setPositiveButton(config.positiveText(), PositiveClickListener(listener, this))
            .setNegativeButton(config.negativeText(), NegativeClickListener(listener, this))
            .setOnDismissListener(ValueType(listener))
            .create()

        // The dialog is built and shown on every onCreate, since savedInstanceState is not
        // checked, so a recreated activity shows a fresh one.
        dialog.show()
    }
}
