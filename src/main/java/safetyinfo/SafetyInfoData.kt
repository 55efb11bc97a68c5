/*
 * A plain value holder for SafetyInfo; as a data class it gets equality, hashing and toString over
 * all nine fields.
 */
package safetyinfo

import adinfo.AdId
import adinfo.MediationType
import com.lorrafen.ads.AdNetwork

data class SafetyInfoData(
    override val id: AdId,
    override val adType: String,
    override val creativeId: String,
    override val adSource: String,
    override val adNetwork: AdNetwork,
    override val networkString: String,
    override val networkPlacement: String,
    override val mediationType: MediationType?,
    override val medId: String?
) : SafetyInfo
