/*
 * onShowRequested answers synchronously, so the game learns in the same call whether a show would
 * find an ad.
 */
package adcontroller

/**
 * What the game asks of a format: whether a show at a placement would find an ad, and that the
 * format is turned on ([onShown]) or off ([onHidden]).
 */
internal interface AdTrackingSessionListener {

    fun onShowRequested(placement: String): Boolean

    fun onShown()

    fun onHidden()
}
