/*
 * Keeps one analytics event as JSON in a single file under the app's files directory. predict
 * writes it, overwriting any earlier event, load reads it back as a PredictedEvent, and clear
 * deletes the file, all on the IO dispatcher.
 */
package ads.analytics.predicted

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tracking.AnalyticsEvent

/**
 * Provides a way to cache an analytics event and load it back.
 */
internal class PredictedEventTrackerImpl(application: Application) {

    private val context: Context = application
    /**
     * The path is resolved on first use and then shared by all three operations.
     */
    private val cacheFile = lazy {
        context.filesDir.resolve("predicted_event.json")
    }

    /**
     * Every value goes back in as a string, and a JSON null becomes a null entry.
     */
    private fun jsonToBundle(json: JsonObject): Bundle = Bundle().apply {
        json.entrySet().forEach { (key, jsonElement) ->
            putString(key, jsonElement.takeIf { !it.isJsonNull }?.asString)
        }
    }

    suspend fun clear() = withContext(Dispatchers.IO) {
        cacheFile.value.delete()
    }

    suspend fun load(): PredictedEvent? = withContext(Dispatchers.IO) {
        // A missing file, malformed JSON, or an absent or mistyped field throws here and turns
        // into a null result.
        try {
            BufferedReader(FileReader(cacheFile.value))
                .use {
                    val json = JsonParser.parseString(it.readText().trim()).asJsonObject
                    val data = json.getAsJsonObject("data")
                    val name = json.getAsJsonPrimitive("name").asString
                    val timestamp = json.getAsJsonPrimitive("timestamp").asLong
                    PredictedEvent(jsonToBundle(data), name, timestamp)
                }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun predict(event: AnalyticsEvent): Unit = withContext(Dispatchers.IO) {
        JsonObject().apply {
            addProperty("name", event.name)
            addProperty("timestamp", event.timestamp)
            val data = event.data.let { data ->
                JsonObject().apply {
                    // getString yields null for non-string values, which are written as JSON null;
                    // the "reason" key is always stored as CLOSE whatever its value was.
                    data.keySet().forEach { key ->
                        val value = if (key == "reason") "CLOSE" else data.getString(key)
                        addProperty(key, value)
                    }
                }
            }
            add("data", data)
        }.let { jsonObject ->
            try {
                // FileWriter truncates the file, so only the latest event is kept; write errors
                // are just printed and predict still returns normally.
                BufferedWriter(FileWriter(cacheFile.value)).use { writer ->
                    writer.write(jsonObject.toString())
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
