/*
 * Holds bid settings and returns its constructor arguments directly from its getters. Equality,
 * hash code and text form are all built from the same three fields.
 */
package app.bidding

import auction.AuctionConfig
import errors.ErrorInfo
import java.util.SortedMap
import java.util.TreeMap

class IronSourceDorneNorImpl(
    private val auction: AuctionConfig,
    private val instanceIdMap: TreeMap<ErrorInfo, String>,
    private val enabled: Boolean
) :
    IronSourceDorneNor {
    override fun auctionConfig() = auction

    /**
     * Returns the stored map itself rather than a copy, so caller changes alter this object's
     * equality and hash.
     */
    override fun instanceIds(): SortedMap<ErrorInfo, String> = instanceIdMap

    override fun isEnabled() = enabled

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IronSourceDorneNorImpl) return false
        return enabled == other.enabled &&
            instanceIdMap == other.instanceIdMap &&
            auction == other.auction
    }

    /**
     * Mixes the same fields that equals compares, using the multiplier 31, so equal objects get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + instanceIdMap.hashCode()
        result = 31 * result + auction.hashCode()
        return result
    }

    override fun toString(): String =
        "IronSourceDorneNorImpl(isEnabled=$enabled, instanceIds=$instanceIdMap, auctionConfig=$auction)"
}
