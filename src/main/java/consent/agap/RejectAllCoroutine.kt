/*
 * Fetches every vendor from the manager's repository and marks each one as refused. It then saves
 * that map as REJECTED with version 1.
 */
package consent.agap

class RejectAllCoroutine(
    private val manager: AgapConsentManagerImpl
) {
    suspend fun run() {
        val vendors = manager.vendorRepository.getVendors()
        val consent = AgapConsentState.REJECTED
        val consents = vendors.associate { it.id to false }
        manager.saveState(
            consent,
            AgapConsentStateInfo(consents, 1)
        )
    }
}
