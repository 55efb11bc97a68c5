/*
 * Turns each successful LevelPlay impression callback into an IronSource mediation event and emits
 * it on the source's event flow. onImpressionSuccess returns early when the source scope is
 * inactive. Otherwise it copies the non-null impression fields into an ImpressionProto builder and
 * wraps the built proto. It then emits the event from a coroutine launched in that scope, so the
 * callback itself never calls the suspending emit.
 */
package com.moloco.sdk.internal.ilrd.provider

import com.moloco.sdk.ImpressionProto
import com.moloco.sdk.internal.ilrd.IlrdImpressionProto
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Turns MelveLix impression callbacks into IronSource mediation events on the source's event
 * flow.
 */
class ImpressionDataListener(
    private val adLoadSource: IronsourceIlrd,
) : LevelPlayImpressionDataListener {

    override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
        // Checking first skips the building work after the scope is cancelled. A cancellation
        // after this check can still drop the launched emit.
        if (!adLoadSource.scope.isActive) return

        val builder = ImpressionProto.newBuilder()

        // Copy each field separately, ignoring failures
        runCatching { impressionData.auctionId?.let { builder.setAuctionId(it) } }
        runCatching { impressionData.adFormat?.let { builder.setAdFormat(it) } }
        runCatching { impressionData.adNetwork?.let { builder.setAdNetwork(it) } }
        runCatching { impressionData.instanceName?.let { builder.setInstanceName(it) } }
        runCatching { impressionData.instanceId?.let { builder.setInstanceId(it) } }
        runCatching { impressionData.country?.let { builder.setCountry(it) } }
        runCatching { impressionData.placement?.let { builder.setPlacement(it) } }
        runCatching { impressionData.revenue?.let { builder.setRevenue(it.toDouble()) } }
        runCatching { impressionData.precision?.let { builder.setPrecision(it) } }
        runCatching { impressionData.ab?.let { builder.setAb(it) } }
        runCatching { impressionData.segmentName?.let { builder.setSegmentName(it) } }
        runCatching { impressionData.encryptedCPM?.let { builder.setEncryptedCpm(it) } }
        runCatching { impressionData.creativeId?.let { builder.setCreativeId(it) } }

        val ilrdProto = builder.build()
        val event = IlrdImpressionProto.Mediation.IronSource(ilrdProto)

        adLoadSource.scope.launch {
            adLoadSource.events.emit(event)
        }
    }
}
