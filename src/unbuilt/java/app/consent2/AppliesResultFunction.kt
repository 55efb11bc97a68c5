/*
 * Suspending function returning b() applied to the owner's regionProvider.requestApplies() result.
 */
package app.consent2

import b40.b

private class AppliesResultFunction(
    private val owner: ConsentManager2
) : suspend () -> Any? {

    public override suspend fun invoke(): Any? {
        return owner.regionProvider.requestApplies().b()
    }
}
