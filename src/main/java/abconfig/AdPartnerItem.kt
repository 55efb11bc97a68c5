package abconfig

/**
 * The A/B groups that the app ships (asset sdk/ab_test.json), by test, for a user whom no config
 * has given groups yet; [timeout] is in seconds.
 */
data class AdPartnerItem(val timeout: Long, val tests: Map<String, String>)
