/*
 * Fetches every vendor from the manager's repository and marks each one as consented. It then
 * saves that map as ACCEPTED with version 1.
 */
package consent.agap

class AcceptAllCoroutine(
    private val manager: AgapConsentManagerImpl
) {
    suspend fun run() {
        val vendors = manager.vendorRepository.getVendors()
        val consent = AgapConsentState.ACCEPTED
        val consents = vendors.associate { it.id to true }
        manager.saveState(
            consent,
            AgapConsentStateInfo(consents, 1)
        )
    }
}
