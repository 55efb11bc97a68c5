package identity

/**
 * Euid holder
 */
internal interface EuidHolder {
    /**
     * Saved euid.
     */
    var euid: String
}
