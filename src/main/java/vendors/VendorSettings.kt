/*
 * Exposes both values as typed Preference holders, an Int and a String.
 */
package vendors

import prefs.Preference

/**
 * Count and version name of the vendor list that the consent was given on.
 */
interface VendorSettings {
    val vendorsCount: Preference<Int>
    val vendorsVersionName: Preference<String>
}
