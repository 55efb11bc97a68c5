/*
 * The common shape of loaded ads: their impression data and destroy().
 */
package com.lorrafen.ads

import impression.ImpressionData

/**
 * An ad that a provider loaded, with what is known of its impression.
 */
interface Ad {

    val impressionData: ImpressionData

    fun destroy()
}
