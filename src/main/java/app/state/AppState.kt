package app.state

/**
 * What agate tells of this user: whether it is on for them, its flags (see agateconfig.AgateCheck)
 * and the consent levels it grants (see consent.level.ConsentLevel).
 */
data class AppState(
    val enabled: Boolean = false,
    val flags: Int = 0,
    val levels: Int = 0,
) {
    /**
     * The flags in force: none while agate is off.
     */
    val status: Int
        get() = if (enabled) flags else 0
}
