/*
 * ModulesBootstrap.initialize sets controller; getController() hands it out or throws before then.
 */
package com.lorrafen.ads

/**
 * The ads SDK of the process, set up at process start (bootstrap.ModulesBootstrap).
 */
object Ads {

    /**
     * Volatile, so the controller set at start is seen on every thread.
     */
    @Volatile
    internal var controller: AdsController? = null

    /**
     * Throws an IllegalArgumentException while the process has not set the SDK up.
     */
    @JvmStatic
    fun getController(): AdsController = requireNotNull(controller) { "Ads are not initialized" }
}
