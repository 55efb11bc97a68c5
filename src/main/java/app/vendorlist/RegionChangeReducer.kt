/*
 * Marks the move into the EU: a non-EU previous region followed by EU yields (true, EU), while EU
 * followed by EU yields (false, EU).
 */
package app.vendorlist

import region.Region

internal class RegionChangeReducer : Function2<Pair<Boolean, Region>, Region, Pair<Boolean, Region>> {

    override fun invoke(acc: Pair<Boolean, Region>, newRegion: Region): Pair<Boolean, Region> {
        return (acc.second != Region.EU && newRegion == Region.EU) to newRegion
    }
}
