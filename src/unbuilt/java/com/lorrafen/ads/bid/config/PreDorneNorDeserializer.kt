/*
 * Builds a PreDorneNor config from JSON in one of two layouts, chosen by whether the root has a
 * "prebid" object. The same check picks which Amazon deserializer is registered on a private Gson
 * instance. That instance then parses the nested Amazon and BidMachine objects, while the other
 * settings are copied onto a PreDorneNorBuilder and the result of build() is returned.
 */
package com.lorrafen.ads.bid.config

import com.lorrafen.ads.bid.config.PreDorneNorImpl.PreDorneNorBuilder
import com.lorrafen.ads.bid.provider.amazon.config.AmazonConfig
import com.lorrafen.ads.bid.provider.amazon.config.AmazonConfigDeserializerV1
import com.lorrafen.ads.bid.provider.amazon.config.AmazonConfigDeserializerV2
import com.lorrafen.ads.bid.provider.bidmachine.config.BidMachineConfig
import com.lorrafen.ads.bid.provider.bidmachine.config.BidMachineConfigDeserializer
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import lib.core.utils.json.JsonHelper
import java.lang.reflect.Type

class PreDorneNorDeserializer : JsonDeserializer<PreDorneNor> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PreDorneNorImpl {
        val rootObject = json.asJsonObject
        val isInPrebidSection = rootObject.has("prebid")
        // A new Gson is created on each call because the Amazon adapter depends on the layout: V2
        // for the prebid layout and V1 for the root-level layout.
        val gsonBuilder = GsonBuilder().apply {
            registerTypeAdapter(BidMachineConfig::class.java, BidMachineConfigDeserializer())
            if (isInPrebidSection) {
                registerTypeAdapter(AmazonConfig::class.java, AmazonConfigDeserializerV2())
            } else {
                registerTypeAdapter(AmazonConfig::class.java, AmazonConfigDeserializerV1())
            }
        }.create()
        val builder = PreDorneNorBuilder()
        if (isInPrebidSection) {
            val prebidObj = rootObject.getAsJsonObject("prebid")

            JsonHelper.getNumber(prebidObj, "mode")?.toInt()?.let(builder::setMode)
            JsonHelper.getNumber(prebidObj, "enabled")?.apply {
                // Only the value 1 enables, so 0 or 2 sets false, and a missing key leaves
                // setEnabled uncalled.
                builder.setEnabled(this.toInt() == 1)
            }

            JsonHelper.getLong(prebidObj, "banner_tmax")?.toLong()?.let(builder::setBannerTmax)
            JsonHelper.getLong(prebidObj, "inter_tmax")?.toLong()?.let(builder::setInterTmax)
            JsonHelper.getLong(prebidObj, "rewarded_tmax")?.toLong()?.let(builder::setRewardedTmax)

            JsonHelper.getObject(prebidObj, "amazon")?.apply {
                builder.setAmazonConfig(gsonBuilder.fromJson(this, AmazonConfig::class.java))
            }
            JsonHelper.getObject(prebidObj, "bm")?.apply {
                builder.setBidMachineConfig(gsonBuilder.fromJson(this, BidMachineConfig::class.java))
            }
        } else {
            JsonHelper.getObject(rootObject, "amazon_header_bidding")?.apply {
                builder.setAmazonConfig(gsonBuilder.fromJson(this, AmazonConfig::class.java))
            }
            JsonHelper.getObject(rootObject, "bm_header_bidding")?.apply {
                builder.setBidMachineConfig(gsonBuilder.fromJson(this, BidMachineConfig::class.java))
            }
        }

        // Each key absent from the JSON skips its setter, so build() gets only the values that
        // were present.
        return builder.build()
    }
}
