package adinfo

/**
 * The id of one ad impression.
 */
data class AdId(val id: String)
