/*
 * Maps each Mediator to the SDK name string used for it.
 */
package com.lorrafen.ads

internal fun Mediator.sdkName() = when (this) {
    Mediator.Max -> "applovin_max_sdk"
    Mediator.IronSource -> "ironsource_sdk"
}
