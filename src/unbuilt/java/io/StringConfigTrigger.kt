/*
 * Implements a string trigger metric keyed on MetricType.Source.Instance. Values arrive through a
 * SourceValueFlow built on the app service scope, check matches each against the settings'
 * attribution list, and writeToJson reports the stored value; reset, setEnabled and saveLifetime
 * do nothing.
 */
package io

import android.content.SharedPreferences
import app.sharedprefs.Preference
import app.sharedprefs.PreferenceStoreImpl
import com.google.gson.JsonObject
import app.config2.AppComponent
import logging.Logger
import metrics.triggers.Margins
import metrics.triggers.MetricType
import metrics.triggers.ProductTriggerSpec
import metrics.triggers.StringProductTriggerSpec
import metrics.triggers.TriggerMetric
import triggers.TriggerSettingsConfig
import x30.i
import java.util.logging.Level

internal class StringConfigTrigger(
    container: AppComponent,
    lifetimeStorage: PreferenceStoreImpl
) :
    TriggerMetric<String> {

    override val key = MetricType.Source.Instance

    override fun reset() {
          }

    /**
     * Stored under the key's name; in this class only writeToJson reads it.
     */
    val storage: Preference<String?> = lifetimeStorage.preference(key.name)

    override fun saveLifetime(lifetimeEditor: SharedPreferences.Editor): Boolean {
          return false
    }

    private val sourceFlow = SourceValueFlow(
        container.app.services.scope,
        this
    )

    override fun check(value: Margins<String>, settings: TriggerSettingsConfig): ProductTriggerSpec<String>? {
        val s = value.value
        val log = Logger.logger
        if (log.isEnabled) {
            log.delegate.log(Level.FINE, "[ConfigTrigger] check fired $key. value $s")
        }
        // Without an attribution list the trigger never fires.
        val sources = settings.attributionBy ?: return null
        // Matching ignores case: with attributionBy ["Store"], the value "store" yields a spec and
        // "web" yields null.
        return if (sources.any { it.equals(s, true) })
            StringProductTriggerSpec(key, s)
        else null
    }

    override val flow: i<Margins<String>>
        get() = sourceFlow

    override fun setEnabled(enabled: Boolean) {
          }

    override fun writeToJson(json: JsonObject) {
        // The Margins wrapper only carries the value; nothing is written when no value is stored.
        val previousKey = storage.get()?.let { Margins(it, null, null) }
        if (previousKey != null) {
            json.addProperty(key.allKey, previousKey.value)
        }
    }
}
