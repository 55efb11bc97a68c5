/*
 * Reads the interstitial AdMob settings from the "admob_additional" object: an enabled flag, a
 * minimum price and a price-sorted map of ad unit ids, each passed to the builder only if present.
 * Prices arrive scaled by 1000 and are divided back down.
 */
package com.lorrafen.ads.interstitial.additional.config

import com.lorrafen.ads.interstitial.additional.config.InterstitialAdditionalConfigImpl.InterstitialAdditionalConfigBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import lib.core.utils.json.JsonHelper
import java.lang.reflect.Type
import java.util.SortedMap
import java.util.TreeMap

class InterstitialAdditionalAdMobDeserializerV1 : JsonDeserializer<InterstitialAdditionalConfig> {

    // Keys are prices multiplied by 1000; values are ad unit ids.
    private fun JsonObject.toAdUnitMap(): SortedMap<Double, String> {
        return TreeMap<Double, String>().apply {
            entrySet().forEach { (key, value) ->
                put(key.toDouble() / 1000f, value.asString)
            }
        }
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): InterstitialAdditionalConfig {
        val rootObject = json.asJsonObject

        val builder = InterstitialAdditionalConfigBuilder()

        // Without this object no setter is called before build().
        JsonHelper.getObject(rootObject, "admob_additional")?.let { admob ->
            JsonHelper.getNumber(admob, "inter_enabled")?.toInt()?.let {
                builder.setEnabled(it == 1)
            }
            JsonHelper.getFloat(admob, "inter_min_price")?.toFloat()?.toDouble()?.let { minPriceAdmob ->
                builder.setMinPrice(minPriceAdmob / 1000.0)
            }
            JsonHelper.getObject(admob, "inter_adunits")?.toAdUnitMap()?.let {
                builder.setAdUnitMap(it)
            }
        }

        return builder.build()
    }
}
