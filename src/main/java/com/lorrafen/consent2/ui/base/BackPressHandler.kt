/*
 * Has one method, onBackPressed, which returns nothing; the implementer decides what back does.
 */
package com.lorrafen.consent2.ui.base

/**
 * A screen that handles the back press itself.
 */
interface BackPressHandler {
    fun onBackPressed()
}
