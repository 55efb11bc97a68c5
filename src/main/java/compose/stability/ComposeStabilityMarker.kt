package compose.stability

/**
 * Empty marker class.
 */
internal class ComposeStabilityMarker
