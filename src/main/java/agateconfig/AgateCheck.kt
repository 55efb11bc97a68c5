/*
 * Tests bits of an agate flag word: bit 0 blocks and bit 1 applies. For example, flags 3 makes
 * both true, and flags 2 makes only isApplied true.
 */
package agateconfig

/**
 * The meaning of agate's flags.
 */
object AgateCheck {
    private const val BLOCK = 1
    private const val GDPR_APPLIED = 2

    /**
     * The user may not use the app; its data is to be deleted.
     */
    fun isBlocking(flags: Int): Boolean = flags and BLOCK != 0

    /**
     * Consent is rejected for the user without asking (non-personalised ads).
     */
    fun isApplied(flags: Int): Boolean = flags and GDPR_APPLIED != 0
}
