/*
 * Adds two boolean opt-in preferences to the shared consent settings contract.
 */
package app.gesture.model

import prefs.Preference

interface ConsentSettings : consent.core.ConsentSettings<StateType> {
    val optInApplies: Preference<Boolean>
    val optInMigrateFromGdpr: Preference<Boolean>
}
