package app.gesture.model

import consentbase.ConsentStateSettings
import prefs.PreferenceCommand

interface ConsentSettings : ConsentStateSettings<StateType> {
    /**
     * Stored flag telling whether the current region is OPT_IN.
     */
    val optInApplies: PreferenceCommand<Boolean>
    val optInMigrateFromGdpr: PreferenceCommand<Boolean>
}
