/*
 * Campaign.type reads this from the campaign's data.
 */
package placement

/**
 * The config's placement that a campaign comes from, by the name that analytics gives it.
 */
enum class CampaignType(val value: String) {
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
}
