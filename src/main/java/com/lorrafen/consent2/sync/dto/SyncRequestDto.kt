/*
 * Request model for a consent sync: an optional easy-consent record, an ads-consent block, and
 * identifiers for the app, build, OS and module. The ads block nests optional GDPR, CCPA and
 * opt-in records, plus region and tracking-limit integers. Every class implements equals and
 * hashCode over all of its fields, and a null field adds 0 to the hash, so whole requests can be
 * compared by value. SyncRequestSerializer walks this tree to build the JSON body under its own
 * key names.
 */
package com.lorrafen.consent2.sync.dto

internal class SyncRequestDto(
    val consentEasyData: ConsentEasyDto?,
    val consentAdsData: ConsentAdsDto,
    val appVersion: String,
    val buildNumber: String,
    val osVersion: String,
    val moduleVersion: String,
    val moduleType: String
) {
    /**
     * Easy-consent record with an integer state and a date held as a string; it is serialized
     * under "consent_easy".
     */
    class ConsentEasyDto(
        val state: Int,
        val date: String,
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConsentEasyDto) return false

            if (state != other.state) return false
            if (date != other.date) return false

            return true
        }

        override fun hashCode(): Int {
            // Example: state 2 and a date whose hashCode is h give 62 + h, using the usual
            // multiplier of 31.
            var result = state
            result = 31 * result + date.hashCode()
            return result
        }

        override fun toString(): String {
            return "ConsentEasyDto(state=$state, date=$date)"
        }
    }

    /**
     * Ads-consent block; any of its three nested records may be null, while agapConsent, region
     * and lat are always present.
     */
    class ConsentAdsDto(
        val gdprData: GdprDto?,
        val ccpaData: CcpaDto?,
        val agapConsent: String,
        val optInData: OptInDto?,
        val region: Int,
        val lat: Int
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConsentAdsDto) return false

            if (gdprData != other.gdprData) return false
            if (ccpaData != other.ccpaData) return false
            if (agapConsent != other.agapConsent) return false
            if (optInData != other.optInData) return false
            if (region != other.region) return false
            if (lat != other.lat) return false

            return true
        }

        override fun hashCode(): Int {
            // A null gdprData seeds the hash with 0. Each later field is then folded in as 31 *
            // result + fieldHash, and the Int fields region and lat are added as their own values.
            var result = gdprData?.hashCode() ?: 0
            result = 31 * result + (ccpaData?.hashCode() ?: 0)
            result = 31 * result + agapConsent.hashCode()
            result = 31 * result + (optInData?.hashCode() ?: 0)
            result = 31 * result + region
            result = 31 * result + lat
            return result
        }

        override fun toString(): String {
            return "ConsentAdsDto(gdprData=$gdprData, ccpaData=$ccpaData, agapConsent=$agapConsent, optInData=$optInData, region=$region, lat=$lat)"
        }

        /**
         * CCPA record with an integer state and a string date, serialized under "ccpa" with the
         * same two key names.
         */
        class CcpaDto(
            val state: Int,
            val date: String
        ) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CcpaDto) return false

                if (state != other.state) return false
                if (date != other.date) return false

                return true
            }

            override fun hashCode(): Int {
                var result = state
                result = 31 * result + date.hashCode()
                return result
            }

            override fun toString(): String {
                return "CcpaDto(isDoNotSellMyDataEnabled=$state, date=$date)"
            }
        }

        /**
         * GDPR consent fields sent under "gdpr"; disclosedVendors and analyticsPartnerListData are
         * nullable, and a null analyticsPartnerListData is sent as an empty "analytics" object.
         */
        class GdprDto(
            val vendorListVersion: Int,
            val language: String,
            val purposeConsents: String,
            val purposeLegitimateInterests: String,
            val vendorConsents: String,
            val disclosedVendors: String?,
            val vendorLegitimateInterests: String,
            val adsPartnerListData: LinkedHashMap<String, Number>,
            val analyticsPartnerListData: LinkedHashMap<String, Number>?,
            val date: String
        ) {

            /**
             * Compares all ten fields; disclosedVendors and analyticsPartnerListData may be null,
             * and null never equals a non-null value, not even an empty map.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is GdprDto) return false

                if (vendorListVersion != other.vendorListVersion) return false
                if (language != other.language) return false
                if (purposeConsents != other.purposeConsents) return false
                if (purposeLegitimateInterests != other.purposeLegitimateInterests) return false
                if (vendorConsents != other.vendorConsents) return false
                if (disclosedVendors != other.disclosedVendors) return false
                if (vendorLegitimateInterests != other.vendorLegitimateInterests) return false
                // Map equality ignores entry order, so two instances whose maps hold the same
                // entries added in a different order compare equal, even though the serializer
                // writes those entries in a different order.
                if (adsPartnerListData != other.adsPartnerListData) return false
                if (analyticsPartnerListData != other.analyticsPartnerListData) return false
                if (date != other.date) return false

                return true
            }

            override fun hashCode(): Int {
                var result = vendorListVersion
                result = 31 * result + language.hashCode()
                result = 31 * result + purposeConsents.hashCode()
                result = 31 * result + purposeLegitimateInterests.hashCode()
                result = 31 * result + vendorConsents.hashCode()
                result = 31 * result + (disclosedVendors?.hashCode() ?: 0)
                result = 31 * result + vendorLegitimateInterests.hashCode()
                result = 31 * result + adsPartnerListData.hashCode()
                // A null analytics map adds 0, and so does an empty one, so the two hash the same
                // while equals still tells them apart.
                result = 31 * result + (analyticsPartnerListData?.hashCode() ?: 0)
                result = 31 * result + date.hashCode()
                return result
            }

            override fun toString(): String {
                return "GdprDto(vendorListVersion=$vendorListVersion, language=$language, purposeConsents=$purposeConsents, purposeLegitimateInterests=$purposeLegitimateInterests, vendorConsents=$vendorConsents, disclosedVendors=$disclosedVendors, vendorLegitimateInterests=$vendorLegitimateInterests, adsPartnerListData=$adsPartnerListData, analyticsPartnerListData=$analyticsPartnerListData, date=$date)"
            }
        }

        /**
         * Opt-in record with an integer state and two Long timestamps, which are sent as
         * "created_date" and "updated_date".
         */
        class OptInDto(
            val state: Int,
            val firstModifiedDate: Long,
            val lastModifiedDate: Long
        ) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OptInDto) return false

                if (state != other.state) return false
                if (firstModifiedDate != other.firstModifiedDate) return false
                if (lastModifiedDate != other.lastModifiedDate) return false

                return true
            }

            override fun hashCode(): Int {
                var result = state
                // Long.hashCode folds the high 32 bits into the low ones with XOR; for example, a
                // value of 1 hashes to 1.
                result = 31 * result + firstModifiedDate.hashCode()
                result = 31 * result + lastModifiedDate.hashCode()
                return result
            }

            override fun toString(): String {
                return "OptInDto(state=$state, firstModifiedDate=$firstModifiedDate, lastModifiedDate=$lastModifiedDate)"
            }
        }
    }

    /**
     * Compares all seven fields by value through the nested classes' own equals, so two separate
     * requests built from the same data are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncRequestDto) return false

        // consentEasyData may be null on both sides; Kotlin's != on nullable values treats two
        // nulls as equal.
        if (consentEasyData != other.consentEasyData) return false
        if (consentAdsData != other.consentAdsData) return false
        if (appVersion != other.appVersion) return false
        if (buildNumber != other.buildNumber) return false
        if (osVersion != other.osVersion) return false
        if (moduleVersion != other.moduleVersion) return false
        if (moduleType != other.moduleType) return false

        return true
    }

    override fun hashCode(): Int {
        // With consentEasyData null the hash starts at 0, so the first step adds only
        // consentAdsData's hash.
        var result = consentEasyData?.hashCode() ?: 0
        result = 31 * result + consentAdsData.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + buildNumber.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + moduleVersion.hashCode()
        result = 31 * result + moduleType.hashCode()
        return result
    }

    override fun toString(): String {
        return "SyncRequestDto(consentEasyData=$consentEasyData, consentAdsData=$consentAdsData, appVersion=$appVersion, buildNumber=$buildNumber, osVersion=$osVersion, moduleVersion=$moduleVersion, moduleType=$moduleType)"
    }
}
