/*
 * A Gson supplier usable as a () -> Gson. Each invoke builds a new Gson with a fresh
 * CampaignAdapter, so callers share no instance.
 */
package configuration

import app.privatra.CampaignDto
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lorrafen.lanvitec.config.CampaignAdapter

/**
 * Makes the Gson that reads the cross-promo config, its campaigns through [CampaignAdapter].
 */
internal class GsonFactory : () -> Gson {
    override fun invoke(): Gson = GsonBuilder()
        .registerTypeAdapter(CampaignDto::class.java, CampaignAdapter())
        .create()
}
