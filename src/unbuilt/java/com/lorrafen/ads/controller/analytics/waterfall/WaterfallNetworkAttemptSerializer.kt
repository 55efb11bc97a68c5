/*
 * Writes one WaterfallNetworkAttempt as a JsonObject with its network name, placement, delta and
 * cpm.
 */
package com.lorrafen.ads.controller.analytics.waterfall

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import waterfall.WaterfallNetworkAttempt

internal class WaterfallNetworkAttemptSerializer : JsonSerializer<WaterfallNetworkAttempt> {

    override fun serialize(
        src: WaterfallNetworkAttempt,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return with(src) {
            JsonObject().apply {
                addProperty("networkName", networkName)
                addProperty("networkPlacement", networkPlacement)
                addProperty("delta", delta)
                // successful appears only as 1 for a success; failures omit the key rather than
                // writing 0.
                if (successful) {
                    addProperty("successful", 1)
                }
                // cpm is always written, including 0.
                addProperty("cpm", cpm)
            }
        }
    }
}
