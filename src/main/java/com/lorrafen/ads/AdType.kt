/*
 * value holds the lowercase form of each constant's name.
 */
package com.lorrafen.ads

/**
 * The ad formats, each with the name that stored and sent data carry.
 */
enum class AdType(val value: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded")
}
