package attempt

import com.lorrafen.ads.AdType

/**
 * One load cycle of [adType]: its providers' attempts in the order they ran.
 */
class ControllerAttemptData(val adType: AdType, val providerAttempts: List<AdAttemptData>)
