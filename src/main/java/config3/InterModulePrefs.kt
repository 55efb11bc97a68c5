/*
 * Keeps a single cross-promo flag in its own private prefs file. The flag is exposed as
 * mainPassEnabled through a delegate that reads or writes the prefs on every access and prints
 * each read and write.
 */
package config3

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class InterModulePrefs(context: Context) {

    val prefs: SharedPreferences =
        context.getSharedPreferences("com.lorrafen.config.INTER_MODULE_PREFS", Context.MODE_PRIVATE)

    var mainPassEnabled: Boolean by MainPassDelegate()

    inner class MainPassDelegate : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            // Defaults to true when the key was never written.
            val v = prefs.getBoolean("cross_promo_main_pass_enable", true)
            println("[InterModulePrefs][READ] cross_promo_main_pass_enable $v")
            return v
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            prefs.edit().putBoolean("cross_promo_main_pass_enable", value).apply()
            println("[InterModulePrefs][WRITE] cross_promo_main_pass_enable $value")
        }
    }
}
