/*
 * Strips configured parameter keys from an event's Bundle and records which keys were removed.
 * loadConfig fills the key sets from the app settings fetched for the Facebook application id, and
 * filterBundle reads them. Filtering therefore does nothing until loadConfig has stored keys and
 * enabled has been set to true, which nothing in this object does. Both methods skip their work
 * when ObjectTracker reports them as tracked, and they send any Throwable to
 * ObjectTracker.reportCrash.
 */
package app.filter

import android.os.Bundle
import app.crashshield.ObjectTracker
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import org.json.JSONArray
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

object EventParamFilter {
    @JvmField
    var enabled = false
    @JvmField
    var allowedKeys = HashSet<String>()
    @JvmField
    var keysByEvent = HashMap<String, HashSet<String>>()

    @JvmStatic
    fun filterBundle(params: Bundle?, eventName: String) {
        run {
            if (ObjectTracker.isTracked(EventParamFilter::class.java)) return@run
            try {
                if (!enabled || params == null) return
                // If an entry for the event exists but is empty, the scan still runs and removes
                // only the global keys.
                val disabled = allowedKeys.isEmpty() && !keysByEvent.containsKey(eventName)
                if (disabled) return

                val removed = JSONArray()
                try {
                    val cfg = keysByEvent[eventName]
                    // Copy the keys so entries can be removed while iterating
                    val keys = ArrayList(params.keySet())
                    for (key in keys) {
                        run {
                            if (ObjectTracker.isTracked(this)) return@run
                            try {
                                // A key is kept unless it is in allowedKeys or in this event's
                                // set. Example: with allowedKeys {email} and keysByEvent[Purchase]
                                // = {phone}, the params {email, phone, value} for Purchase lose
                                // email and phone and keep value.
                                if (!allowedKeys.contains(key) && (cfg == null || cfg.isEmpty() || !cfg.contains(key)))
                                    return@run
                            } catch (t: Throwable) {
                                ObjectTracker.reportCrash(this, t); return@run
                            }
                            params.remove(key)
                            removed.put(key)
                        }
                    }
                } catch (e: Exception) {
                    // ignore
                }

                // The removed keys are written as a JSON array string, e.g. ["email","phone"], so
                // the Bundle records what was stripped.
                if (removed.length() > 0) {
                    params.putString("_filteredKey", removed.toString())
                }
            } catch (t: Throwable) { ObjectTracker.reportCrash(EventParamFilter::class.java, t); return }
        }
    }

    fun loadConfig() {
        run {
            if (ObjectTracker.isTracked(this)) return@run
            try {
                val info = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
                if (info != null) {
                    try {
                        // Both sets are replaced before parsing, so a parse error partway through
                        // leaves only the entries read so far. A null settings result keeps the
                        // previous config.
                        allowedKeys = HashSet()
                        keysByEvent = HashMap()

                        val eventSetting = info.sensitiveParams
                        if (eventSetting != null && eventSetting.length() != 0) {
                            for (i in 0 until eventSetting.length()) {
                                val eventInfo = eventSetting.getJSONObject(i)

                                // Ensure both "key" and "value" exist
                                if (eventInfo.has("key") && eventInfo.has("value")) {
                                    val eventName = eventInfo.getString("key")
                                    val paramsArray = eventInfo.getJSONArray("value")

                                    if (paramsArray != null) {
                                        val paramSet = Utility.convertJSONArrayToHashSet(paramsArray)
                                        if (paramSet != null) {
                                            // A repeated event name overwrites its earlier set.
                                            // getJSONArray throws on a non-array value, and the
                                            // catch below turns that into an early end of the
                                            // loop.
                                            if (eventName == "_MTSDK_Default_") {
                                                allowedKeys = paramSet
                                            } else {
                                                keysByEvent[eventName] = paramSet
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            } catch (t: Throwable) { ObjectTracker.reportCrash(this, t) }
        }
    }
}
