package app.consent2

public class EuRegionPredicate(private val owner: ConsentManager2) : ((Unit) -> Boolean) {

    /**
     * Synchronously calls this function with the given [p1].
     */
    public override fun invoke(p1: Unit): Boolean {
        // The Unit argument is ignored, and the answer depends only on the current privacy consent
        // region.
        return owner.privacyConsent.isEuRegion()
    }
}
