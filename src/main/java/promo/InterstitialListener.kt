/*
 * Two callbacks without arguments; neither says which ad it concerns.
 */
package promo

/**
 * Hears a cross-promo ad open and close.
 */
interface InterstitialListener {
    fun onShow()

    fun onClose()
}
