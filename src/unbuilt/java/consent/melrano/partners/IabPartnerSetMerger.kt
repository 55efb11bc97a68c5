/*
 * Adds the held IAB row to the given set, or makes a one-row set when the set is null.
 */
package consent.melrano.partners

internal class IabPartnerSetMerger(
    private val partnerData: IabPartnerData
) : Function2<Int, MutableSet<IabPartnerData>?, Set<IabPartnerData>> {
    override fun invoke(p1: Int, p2: MutableSet<IabPartnerData>?): Set<IabPartnerData> {
        return p2?.plus(partnerData) ?: setOf(partnerData)
    }
}
