/*
 * Collects the analytics base params. resolveParams runs every provider in turn to fill one
 * Bundle, and asJson copies selected keys from that bundle into a JsonObject, adding the user id
 * and a timestamp. String fields are added only when present, while the int fields are always
 * added.
 */
package app.analytics.baseparams

import activities.ActivityTracker
import app.adjust.AdjustStateSource
import android.content.Context
import android.os.Bundle
import com.google.gson.JsonObject
import app.network2.ConnectionManager
import deviceinfo.DeviceInfoSource
import paramsapi.BaseParamsResolver
import sessions.SessionTracker
import app.heartbeat.SessionHolder
import textutils.isPresent
import fairfax.repository.SourceHolder
import userdata.UuidRepository

internal class BaseParamsResolverImpl(
    context: Context,
    sessionTracker: SessionTracker,
    sessionTrackerNs: SessionHolder,
    deviceInfoSource: DeviceInfoSource,
    connectionManager: ConnectionManager,
    activityTracker: ActivityTracker,
    private val uuidRepository: UuidRepository,
    adjustStateTracker: AdjustStateSource,
    countryRepository: SourceHolder
) : BaseParamsResolver {

    /**
     * A linked set keeps insertion order, so providers append in this order. A later provider that
     * writes an existing key would overwrite the earlier value.
     */
    private val providers = linkedSetOf(
        SessionParams(sessionTracker),
        SessionIdParams(sessionTrackerNs),
        DeviceInfoProvider(deviceInfoSource),
        ConnectionTypeParams(connectionManager),
        OrientationParams(context),
        ScreenParams(activityTracker),
        AdjustTimeSpentParams(adjustStateTracker),
        ScreenResolutionParams(context),
        CountryParams(countryRepository)
    )

    override suspend fun asJson(): JsonObject {
        val json = JsonObject()
        val allData = resolveParams()

        json.addProperty("user_id", uuidRepository.userId)
        // Bundle.getInt returns 0 for a missing key, so session, session_id and time_spent are
        // always written. session_id is sent as a string, for example 42 becomes "42", while
        // session stays numeric.
        json.addProperty("session_id", allData.getInt("session_id").toString())
        json.addProperty("session", allData.getInt("session"))
        json.putStringIfPresent("device_type", allData)
        json.putStringIfPresent("connection_type", allData)
        json.putStringIfPresent("orientation", allData)
        json.putStringIfPresent("screen", allData)
        json.putStringIfPresent("device_brand", allData)
        json.putStringIfPresent("device_model", allData)
        json.putStringIfPresent("app_version", allData)
        json.putStringIfPresent("locale", allData)
        json.putStringIfPresent("timezone", allData)
        json.putStringIfPresent("os_name", allData)
        json.putStringIfPresent("os_version", allData)
        json.addProperty("time_spent", allData.getInt("time_spent"))
        // Taken at call time, after all providers have run.
        json.addProperty("timestamp", System.currentTimeMillis())

        // device_codename is written to the bundle by DeviceInfoProvider but is not copied here.
        json.putStringIfPresent("screen_resolution", allData)
        json.putStringIfPresent("device_id", allData)
        json.putStringIfPresent("country", allData)

        return json
    }

    suspend fun resolveParams(): Bundle {
        val bundle = Bundle()
        // Providers run one after another, and each append may suspend before the next one starts.
        providers.forEach { it.append(bundle) }
        return bundle
    }

    /**
     * getString yields null for a missing key. Values that isPresent rejects are dropped, so the
     * key is left out of the JSON rather than written as null.
     */
    private fun JsonObject.putStringIfPresent(key: String, bundle: Bundle) {
        bundle.getString(key)
            .takeIf { isPresent(it) }
            ?.let { addProperty(key, it) }
    }
}
