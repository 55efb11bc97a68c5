/*
 * Returns the given set plus the held ad partner item, ignoring the Int argument.
 */
package consent.melrano.partners

internal class AdPartnerSetMerger(
    private val partnerData: AdPartnerItem
) : Function2<Int, Set<AdPartnerItem>, Set<AdPartnerItem>> {
    override fun invoke(p1: Int, p2: Set<AdPartnerItem>): Set<AdPartnerItem> {
        return p2.plus(partnerData)
    }
}
