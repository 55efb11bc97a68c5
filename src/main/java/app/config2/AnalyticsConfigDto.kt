/*
 * Data holders that Gson fills from a JSON analytics config. Each @SerializedName key is read into
 * its nullable property, and nested objects become the nested DTO classes. Every property defaults
 * to null, so a missing key or a missing section gives null instead of failing. The classes only
 * carry values, and the top-level toString embeds each nested summary.
 */
package app.config2

import com.google.gson.annotations.SerializedName

/**
 * Switch-like settings such as adjust_revenue are plain Int values, so the DTO does not decide
 * what 0, 1 or null mean. A JSON number that does not fit an Int makes Gson throw.
 */
data class AnalyticsConfigDto(
    @SerializedName(value = "ets") val etsConfig: EtsConfigDto? = null,
    @SerializedName(value = "fairfax") val fairFaxConfig: FairFaxConfigDto? = null,
    @SerializedName(value = "general_params_sending_enabled") val generalParamsSendingEnabled: Int? = null,
    @SerializedName(value = "cache_size_event") val cacheSizeEventConfig: CacheSizeEventConfigDto? = null,
    @SerializedName(value = "server_side_events") val serverSideEvents: ServerSideEventConfigDto? = null,
    @SerializedName(value = "segment") val segment: String? = null,
    @SerializedName(value = "adjust_revenue") val adjustRevenue: Int? = null,
    @SerializedName(value = "upd_event_conf") val updateEventsConfig: Int? = null,
) {

    /**
     * Example: {"ets":{"enabled":1,"batch_th":50}} gives enabled=1 and batchThresholdCount=50, and
     * the other two properties stay null. batch_tth is a Long, so it accepts values past the Int
     * range.
     */
    data class EtsConfigDto(
        @SerializedName(value = "enabled") val enabled: Int? = null,
        @SerializedName(value = "event_lt") val eventLifetimeDays: Int? = null,
        @SerializedName(value = "batch_tth") val batchTimeThresholdSeconds: Long? = null,
        @SerializedName(value = "batch_th") val batchThresholdCount: Int? = null,
    ) {
        /**
         * Replaces the generated data-class toString and labels enabled as isEnabled; equals,
         * hashCode and copy stay generated.
         */
        override fun toString(): String {
            return "EtsConfigDto(" +
                    "isEnabled=$enabled, " +
                    "eventLifetimeDays=$eventLifetimeDays, " +
                    "batchTimeThresholdSeconds=$batchTimeThresholdSeconds, " +
                    "batchThresholdCount=$batchThresholdCount)"
        }
    }

    data class ServerSideEventConfigDto(
        @SerializedName(value = "enabled") val enabled: Int? = null,
    ) {
        override fun toString(): String {
            return "ServerSideEventConfigDto(" +
                    "enabled=$enabled)"
        }
    }

    /**
     * included_params is a JSON array read into a Set, so a repeated entry such as ["a","a"] keeps
     * one element.
     */
    data class FairFaxConfigDto(
        @SerializedName(value = "enabled") val enabled: Int? = null,
        @SerializedName(value = "batch_time_threshold") val batchTimeThreshold: Int? = null,
        @SerializedName(value = "batch_threshold") val batchThreshold: Int? = null,
        @SerializedName(value = "event_lifetime_days") val eventLifetimeDays: Int? = null,
        @SerializedName(value = "max_payload_size_bytes") val maxPayloadSizeBytes: Int? = null,
        @SerializedName(value = "included_params") val includedParams: Set<String>? = null,
    ) {
        override fun toString(): String {
            return "FairFaxConfigDto(" +
                    "isEnabled=$enabled, " +
                    "batchTimeThreshold=$batchTimeThreshold, " +
                    "batchThreshold=$batchThreshold, " +
                    "eventLifetimeDays=$eventLifetimeDays, " +
                    "maxPayloadSizeBytes=$maxPayloadSizeBytes, " +
                    "includedParams=$includedParams)"
        }
    }

    data class CacheSizeEventConfigDto(
        @SerializedName(value = "enabled") val enabled: Int? = null,
        @SerializedName(value = "threshold_mb") val thresholdMb: Long? = null,
        @SerializedName(value = "snapshot_deep") val snapshotDepth: Int? = null,
        @SerializedName(value = "min_snapshot_file_size_bytes") val minSnapshotFileSizeBytes: Long? = null,
        @SerializedName(value = "interval") val interval: Int? = null,
    ) {
        override fun toString(): String {
            return "CacheSizeEventConfigDto(" +
                    "enabled=$enabled, " +
                    "thresholdMb=$thresholdMb, " +
                    "snapshotDepth=$snapshotDepth, " +
                    "minSnapshotFileSizeBytes=$minSnapshotFileSizeBytes, " +
                    "interval=$interval)"
        }
    }

    /**
     * A null nested section prints as null. Labels such as sendAdjustRevenue differ from the
     * property names, so log text cannot be searched by property name alone.
     */
    override fun toString(): String {
        return "AnalyticsConfigDto(" +
                "etsConfig=$etsConfig, " +
                "fairFaxConfig=$fairFaxConfig, " +
                "generalParamsSendingEnabled=$generalParamsSendingEnabled, " +
                "cacheSizeEventConfig=$cacheSizeEventConfig, " +
                "serverSizeEvents=$serverSideEvents, " +
                "segment=$segment, " +
                "sendAdjustRevenue=$adjustRevenue, " +
                "updateEventsConfig=$updateEventsConfig)"
    }
}
