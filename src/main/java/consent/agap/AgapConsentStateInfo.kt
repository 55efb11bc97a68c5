package consent.agap

/**
 * Data class to hold the agap consent data
 */
data class AgapConsentStateInfo(
    val agapPartnersConsent: Map<Int, Boolean>,
    val version: Int
)
