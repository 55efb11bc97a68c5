package adspartners

import androidx.annotation.StringRes

/**
 * An ad network that takes part in the GDPR consent apart from the IAB vendors: its name (the key
 * of its consent), its texts and privacy policy, and the AGAP partner id it shares, if any.
 */
data class AdsPartnerData(
    val name: String,
    @StringRes val titleId: Int,
    @StringRes val descriptionId: Int,
    val privacyPolicyUrl: String,
    val sharedId: Int?,
)
