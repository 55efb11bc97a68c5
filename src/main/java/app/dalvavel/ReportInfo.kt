package app.dalvavel

import com.lorrafen.ads.Ad
import com.lorrafen.ads.AdNetwork

/**
 * What a won bid reports to its network: the ad, the bid and the network that reports it.
 */
data class ReportInfo<AdT : Ad>(val ad: AdT, val bid: Any?, val network: AdNetwork?)
