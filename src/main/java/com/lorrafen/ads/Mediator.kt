/*
 * MaxMediator tags itself with Max and logs that entry's SDK name.
 */
package com.lorrafen.ads

/**
 * The mediation SDKs that the ads SDK can run on.
 */
enum class Mediator {
    Max,
    IronSource,
}
