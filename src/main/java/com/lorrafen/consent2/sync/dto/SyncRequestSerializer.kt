/*
 * Turns a SyncRequestDto into a Gson JsonObject tree for the sync request body and renames fields
 * to snake_case keys. The top level holds "consent_easy", "consent_ads" and the app, build, OS and
 * module identifiers. "consent_ads" nests the optional "gdpr", "ccpa" and "optin" objects plus
 * "applies" and "limit_ad_tracking". Keys appear in the order they are added, because JsonObject
 * keeps insertion order.
 */
package com.lorrafen.consent2.sync.dto

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import utils.Strings

internal class SyncRequestSerializer : JsonSerializer<SyncRequestDto?> {

    override fun serialize(src: SyncRequestDto?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // A null request becomes an empty object, not JSON null.
        if (src == null) {
            return JsonObject()
        }

        val adsConsentData = src.consentAdsData

        return JsonObject().apply {
            val consentEasyData = src.consentEasyData
            // When consentEasyData is null, JsonObject.add stores JsonNull, so the key is still in
            // the tree with a null value; "gdpr", "ccpa" and "optin" behave the same way.
            add(
                "consent_easy",
                consentEasyData?.let {
                    JsonObject().apply {
                        addProperty("state", it.state)
                        addProperty("date", it.date)
                    }

                }
            )


            add(
                "consent_ads",
                JsonObject().apply {
                    val gdprDto = adsConsentData.gdprData
                    // A null gdprData leaves out everything that would sit inside "gdpr",
                    // including "agap".
                    add(
                        "gdpr",
                        gdprDto?.let { gdprDto ->

                            val disclosedVendors = gdprDto.disclosedVendors

                            JsonObject().apply {
                                addProperty("vendor_list_version", gdprDto.vendorListVersion)
                                addProperty("consent_language", gdprDto.language)
                                addProperty("purpose_consents", gdprDto.purposeConsents)
                                addProperty("purpose_legitimate_interests", gdprDto.purposeLegitimateInterests)
                                addProperty("vendor_consents", gdprDto.vendorConsents)
                                // disclosed_vendors is the one optional key here: it is added only
                                // when Strings.isValid accepts the value, and is otherwise left
                                // out rather than sent as null.
                                if (Strings.isValid(disclosedVendors)) {
                                    addProperty("disclosed_vendors", disclosedVendors)
                                }
                                addProperty("vendor_legitimate_interests", gdprDto.vendorLegitimateInterests)
                                addProperty("date", gdprDto.date)

                                // Each ads partner entry becomes a property of the "bool" object,
                                // named by the map's string key and holding its Number value, in
                                // the map's insertion order.
                                add(
                                    "bool",
                                    JsonObject().apply {
                                        gdprDto.adsPartnerListData.forEach { (key, value) ->
                                            addProperty(key, value)
                                        }
                                    }
                                )

                                add(
                                    "analytics",
                                    JsonObject().apply {
                                        // A null analyticsPartnerListData, which GdprDto allows,
                                        // yields an empty "analytics" object.
                                        gdprDto.analyticsPartnerListData?.forEach { (key, value) ->
                                            addProperty(key, value)
                                        }
                                    }
                                )

                                // agap comes from the ads-consent block but is written inside the
                                // gdpr object, so it is sent only when gdprData is present.
                                addProperty("agap", adsConsentData.agapConsent)
                            }
                        }
                    )

                    add(
                        "ccpa",
                        adsConsentData.ccpaData?.run {
                            JsonObject().apply {
                                addProperty("state", state)
                                addProperty("date", date)
                            }
                        }
                    )

                    add(
                        "optin",
                        adsConsentData.optInData?.run {
                            JsonObject().apply {
                                addProperty("state", state)
                                // firstModifiedDate and lastModifiedDate are sent under the names
                                // created_date and updated_date.
                                addProperty("created_date", firstModifiedDate)
                                addProperty("updated_date", lastModifiedDate)
                            }
                        }
                    )

                    // region is sent as "applies" and lat as "limit_ad_tracking", both as plain
                    // integers.
                    addProperty("applies", adsConsentData.region)
                    addProperty("limit_ad_tracking", adsConsentData.lat)
                }
            )

            addProperty("app_version", src.appVersion)
            addProperty("build_number", src.buildNumber)
            addProperty("os_version", src.osVersion)
            // moduleVersion and moduleType are sent with an "ads_module_" prefix.
            addProperty("ads_module_version", src.moduleVersion)
            addProperty("ads_module_type", src.moduleType)
        }
    }

}
