/*
 * Forwards each Region passed to apply on to the wrapped mapper, returning Unit.
 */
package app.consent2

import region.Region

class UnitFunction(
    private val mapper: (Region) -> Unit,
) : a20.f<Region, Unit> {
    override fun apply(p0: Region) = mapper.invoke(p0)
}
