package com.lorrafen.consent2.ui.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/**
 * A consent screen: its layout and the view model that drives it.
 */
abstract class BaseConsentFragment<VM : ViewModel?>(@LayoutRes layoutId: Int = 0) : Fragment(layoutId) {

    abstract val viewModel: VM
}
