/*
 * Guards a consent screen's controls with one shared flag: actions clear it, and onStart sets it
 * again when the screen resumes.
 */
package com.lorrafen.consent2.ui.base

import androidx.lifecycle.ViewModel
import navigation.NavigatorCloser

/**
 * View model of a consent screen whose controls act once: the first click clears [isClickable],
 * so a second tap does nothing until the screen allows clicks again.
 */
abstract class ClickState<N : NavigatorCloser>(protected val navigator: N) : ViewModel() {

    var isClickable: Boolean = true

    /**
     * The screen is shown again, so its controls act again.
     */
    open fun onStart() {
        isClickable = true
    }

    /**
     * Closes the screen once.
     */
    open fun onBack() {
        // A double tap on back calls close only once, because the second call finds isClickable
        // false.
        if (isClickable) {
            isClickable = false
            navigator.close()
        }
    }
}
