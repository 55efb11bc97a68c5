/*
 * Holds a Gson that reads AdPartnerItem through AbAutoDistributorDeserializer. config passes this
 * provider to LoadConfigContinuation and returns null where that yields nothing.
 */
package app.abtest

import abconfig.AdPartnerItem
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lorrafen.abtest.autodistributor.config.AbAutoDistributorDeserializer

/**
 * Reads the A/B groups that the app ships.
 */
internal class AbAutoDistributorConfigProviderImpl(val context: Context) {
    /**
     * Built once per provider instance.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(AdPartnerItem::class.java, AbAutoDistributorDeserializer())
        .create()

    fun config(): AdPartnerItem? = LoadConfigContinuation(this).loadConfig()
}
