package partnerlist

/**
 * One partner of the Additional Consent (AGAP) list.
 */
data class FeatureData(val id: Int, val name: String)
