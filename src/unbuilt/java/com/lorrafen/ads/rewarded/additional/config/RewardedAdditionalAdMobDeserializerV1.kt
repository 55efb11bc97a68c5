/*
 * Reads the rewarded AdMob settings from the "admob_additional" object, in the same way as the
 * interstitial reader but with rewarded_ keys. The enabled flag is true only for 1, the minimum
 * price and the ad unit map keys are divided by 1000, and a missing key leaves its builder setter
 * uncalled.
 */
package com.lorrafen.ads.rewarded.additional.config

import com.lorrafen.ads.rewarded.additional.config.RewardedAdditionalConfigImpl.RewardedAdditionalConfigBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import lib.core.utils.json.JsonHelper
import java.lang.reflect.Type
import java.util.SortedMap
import java.util.TreeMap

class RewardedAdditionalAdMobDeserializerV1 : JsonDeserializer<RewardedAdditionalConfig> {
    // Keys are prices multiplied by 1000; values are ad unit ids.
    private fun JsonObject.toAdUnitMap(): SortedMap<Double, String> {
        return TreeMap<Double, String>().apply {
            entrySet().forEach { (key, value) ->
                put(key.toDouble() / 1000f, value.asString)
            }
        }
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RewardedAdditionalConfig {
        val rootObject = json.asJsonObject
        val builder = RewardedAdditionalConfigBuilder()
        JsonHelper.getObject(rootObject, "admob_additional")?.let { admobObj ->
            JsonHelper.getNumber(admobObj, "rewarded_enabled")?.toInt()?.apply {
                builder.setEnabled(this == 1)
            }
            // The price passes through Float first, so it has only float precision; a stored 2000
            // gives 2.0.
            JsonHelper.getFloat(admobObj, "rewarded_min_price")?.toFloat()?.toDouble()?.run {
                builder.setMinPrice(this / 1_000)
            }
            JsonHelper.getObject(admobObj, "rewarded_adunits")
                    ?.toAdUnitMap()
                    ?.apply {
                        builder.setAdUnitMap(this)
                    }
        }
        return builder.build()
    }
}
