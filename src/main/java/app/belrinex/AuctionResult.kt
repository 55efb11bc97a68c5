/*
 * Wraps an auction outcome as either a won ad with its network and optional report data, or a
 * failure carrying a short error code. Failure is typed with Nothing, so the covariant out
 * parameter lets one Failure stand for any AuctionResult<AdT>.
 */
package app.belrinex

import adcache.CachedAd
import com.lorrafen.ads.Ad
import com.lorrafen.ads.AdNetwork
import app.dalvavel.ReportInfo
import java.util.Locale

sealed class AuctionResult<out AdT : Ad> {
    class Success<AdT : Ad>(
        val ad: AdT,
        val adNetwork: AdNetwork,
        val reportInfo: ReportInfo<AdT>?,
        val cachedAd: CachedAd<*>? = null,
    ) : AuctionResult<AdT>() {
        /**
         * Equality checks only ad, network and report info and leaves cachedAd out, so two wins
         * that differ only in cachedAd are equal and hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false

            if (ad != other.ad) return false
            if (adNetwork != other.adNetwork) return false
            if (reportInfo != other.reportInfo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = ad.hashCode()
            result = 31 * result + adNetwork.hashCode()
            result = 31 * result + (reportInfo?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints the network name in uppercase.
         */
        override fun toString(): String {
            // Locale.ROOT keeps the uppercasing independent of the device locale.
            val name = ad.impressionData.network.networkName.uppercase(Locale.ROOT)
            return "Success: $name"
        }

    }

    class Failure(val error: String) : AuctionResult<Nothing>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false

            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String = "Fail(error=$error)"

    }
}
