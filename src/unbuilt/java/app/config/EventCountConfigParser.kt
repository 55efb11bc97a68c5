/*
 * Turns an optional config DTO into an EventCountConfig, using a fixed default for every missing
 * field. The converter call and the static parseConfig run the same code, and ConfigParserAdapter
 * calls parseConfig too. A null DTO, or one without an analytics or cache-size section, yields all
 * defaults.
 */
package app.config

import configutils.orDef
import config4.ConfigConverter
import eventcount.EventCountConfig
import app.config2.ConfigDto

class EventCountConfigParser : ConfigConverter<EventCountConfig?> {
    override operator fun invoke(source: ConfigDto?): EventCountConfig {
        return EventCountConfigParser.Companion.parseConfig(source)
    }


    companion object {

        @JvmStatic
        fun parseConfig(dto: ConfigDto?): EventCountConfig {

            val dtoConfig = dto?.analytics?.cacheSizeEventConfig

            // Defaults to enabled when absent; this flag becomes isDelegationEnabled.
            val isEnabled = dtoConfig?.enabled.orDef(true)
            // The value is read from thresholdMb and converted to bytes for thresholdByteSize.
            val thresholdSizeInMb = dtoConfig?.thresholdMb.orDef(1500L)
                .toLong()

            // Defaults when absent are snapshot depth 0, a minimum snapshot file size of 1000
            // bytes and an interval of 5.
            val snapshotDepth = dtoConfig?.snapshotDepth.orDef(0).toInt()

            val snapshotFileSizeInBytes = dtoConfig?.minSnapshotFileSizeBytes.orDef(1000L)
                .toLong()

            val interval = dtoConfig?.interval.orDef(5).toInt()

            // Multiplying in Long by 1024 twice turns the default 1500 MB into 1,572,864,000
            // bytes.
            return EventCountConfig(
                thresholdByteSize = thresholdSizeInMb * 1024L * 1024L,
                snapshotDepth = snapshotDepth,
                minSnapshotFileSizeBytes = snapshotFileSizeInBytes,
                eventInterval = interval,
                isDelegationEnabled = isEnabled
            )
        }
    }
}
