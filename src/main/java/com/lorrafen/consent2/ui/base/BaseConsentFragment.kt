/*
 * Base consent screen: Fragment inflates the given layout, and every resume calls the view model's
 * onStart.
 */
package com.lorrafen.consent2.ui.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A consent screen: its layout and the view model that drives it.
 */
abstract class BaseConsentFragment<VM : ClickState<*>?>(@LayoutRes layoutId: Int = 0) : Fragment(layoutId) {

    abstract val viewModel: VM

    /**
     * Runs each time the screen comes to the front, also when a screen opened over it closes.
     */
    override fun onResume() {
        super.onResume()
        // The view model type is nullable, so a screen without one skips this call.
        viewModel?.onStart()
    }
}
