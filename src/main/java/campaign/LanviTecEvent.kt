package campaign

/**
 * A campaign that LanviTecActivity shows full screen.
 */
interface LanviTecEvent
