package attempt

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import customfloor.CustomFloor
import mediation.MediationType

/**
 * One provider's part of a load cycle: when it ran, whether it filled and with what.
 */
class AdAttemptData(
    val adGroup: AdProvider,
    val startTime: Long,
    val endTime: Long,
    val issue: String?,
    val successful: Boolean,
    val network: AdNetwork,
    val networkPlacement: String?,
    val cpm: Double,
    val reused: Int?,
    val customFloor: CustomFloor?,
    val adSource: String?,
    val mediationType: MediationType?,
    val medId: String?,
    val adUnit: String?,
)
