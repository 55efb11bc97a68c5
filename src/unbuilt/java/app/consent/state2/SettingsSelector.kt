/*
 * Ignores its Unit input and returns the consent manager's current settings state.
 */
package app.consent.state2

class SettingsSelector(
    val settings: ConsentComponent,
    ) : Function1<Unit, Any?> {

    override fun invoke(p1: Unit): Any? = settings.consentManager.settings.state

}
