/*
 * Returns the given set plus the held other-partner row, or a set of just that row when given
 * null.
 */
package consent.melrano.partners

internal class OtherPartnerSetMerger(
    private val partnerData: OtherPartnerData
) : Function2<Int, MutableSet<OtherPartnerData>?, Set<OtherPartnerData>> {
    override fun invoke(p1: Int, p2: MutableSet<OtherPartnerData>?): Set<OtherPartnerData> {
        return p2?.plus(partnerData) ?: setOf(partnerData)
    }
}
