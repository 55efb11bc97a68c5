/*
 * An AttemptRecord is filled in while an adapter's attempt runs, and build() copies it into an
 * immutable AttemptRecords for the auction's event.
 */
package auctiondata

import dornenor.PoundMode

/**
 * What one adapter's attempt in an auction came to, as its event tells it.
 */
class AttemptRecords(
    val network: String,
    val floor: Double,
    val priority: Int,
    val poundMode: PoundMode.PoundModeValue,
    val price: Double?,
    val cpm: Double,
    val durationMillis: Long,
    val hasBid: Boolean,
    val isWinner: Boolean,
    val failReason: String?,
    val reusedCount: Int,
    val adUnitId: String?,
    val creativeId: String?,
    val networkName: String?,
    val adSource: String?,
) {
    /**
     * The attempt while it runs: filled in as its result and the auction's end come.
     */
    class AttemptRecord(
        val network: String,
        val floor: Double,
        val priority: Int,
        val poundMode: PoundMode.PoundModeValue,
        var price: Double?,
        val cpm: Double,
    ) {
        /**
         * Zero until set; the elapsed time goes in duration, which build() copies.
         */
        var startTime = 0L
        var duration = 0L
        var adUnitId: String? = null
        var isFinished = false
        var displayId: String? = null
        var networkModel: String? = null
        var networkName: String? = null
        var hasBid = false
        var reusedCount = 0
        var failReason: String? = null
        var isWinner = false
        var adSource: String? = null

        /**
         * The arguments are positional and must follow the constructor's order; duration becomes
         * durationMillis, and displayId becomes creativeId.
         */
        fun build() = AttemptRecords(
            network, floor, priority, poundMode, price, cpm, duration, hasBid, isWinner, failReason,
            reusedCount, adUnitId, displayId, networkName, adSource
        )
    }
}
