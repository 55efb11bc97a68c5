/*
 * Lists what is kept about the on-screen ad for a crash report; mediationType and medId may be
 * null.
 */
package safetyinfo

import adinfo.AdId
import adinfo.MediationType
import com.lorrafen.ads.AdNetwork

/**
 * The ad that was on screen, as kept for a crash report.
 */
interface SafetyInfo {
    val id: AdId
    val adType: String
    val creativeId: String
    val adSource: String
    val adNetwork: AdNetwork
    val networkString: String
    val networkPlacement: String
    val mediationType: MediationType?
    val medId: String?
}
