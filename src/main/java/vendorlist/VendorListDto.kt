/*
 * Plain data holders that Gson fills from a JSON vendor list, each property bound to its JSON key
 * by @SerializedName rather than by its Kotlin name. Every property is nullable and defaults to
 * null, so a key absent from the JSON leaves that property null, and callers must null-check
 * before use. The top-level object holds id-keyed maps of the nested types, and each vendor in
 * turn refers to purposes and features by integer id lists.
 */
package vendorlist

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Because each JSON key is fixed by its annotation, a Kotlin property such as
 * vendorListSpecificationVersion can be renamed freely, but editing an annotation value changes
 * which JSON key is read. lastUpdated is turned into a Date by the Gson instance, so it parses
 * only if that instance's date format matches the text.
 */
data class VendorListDto(
    @SerializedName(value = "gvlSpecificationVersion")
    val vendorListSpecificationVersion: Int? = null,
    @SerializedName(value = "vendorListVersion")
    val vendorListVersion: Int? = null,
    @SerializedName(value = "tcfPolicyVersion")
    val tcfPolicyVersion: Int? = null,
    @SerializedName(value = "lastUpdated")
    val lastUpdatedDate: Date? = null,
    @SerializedName(value = "purposes")
    val purposes: Map<String, PurposeDto>? = null,
    @SerializedName(value = "specialPurposes")
    val specialPurposes: Map<String, PurposeDto>? = null,
    @SerializedName(value = "features")
    val features: Map<String, PurposeDto>? = null,
    @SerializedName(value = "specialFeatures")
    val specialFeatures: Map<String, PurposeDto>? = null,
    @SerializedName(value = "stacks")
    val stacks: Map<String, StackDto>? = null,
    @SerializedName(value = "dataCategories")
    val dataCategories: Map<String, DataCategoryDto>? = null,
    @SerializedName(value = "vendors")
    val vendors: Map<String, VendorDto>? = null
) {

    /**
     * Only id and name are mapped, and Gson skips any other keys in the JSON object.
     */
    data class DataCategoryDto(
        @SerializedName(value = "id")
        val id: Int? = null,
        @SerializedName(value = "name")
        val name: String? = null
    )

    /**
     * The top-level type uses this one shape for purposes, special purposes, features and special
     * features alike, so isConsentable and hasRightToObject stay null wherever an entry omits
     * those keys.
     */
    data class PurposeDto(
        @SerializedName(value = "id")
        val id: Int? = null,
        @SerializedName(value = "name")
        val name: String? = null,
        @SerializedName(value = "description")
        val description: String? = null,
        @SerializedName(value = "illustrations")
        val illustrations: List<String>? = null,
        @SerializedName(value = "consentable")
        val isConsentable: Boolean? = null,
        @SerializedName(value = "rightToObject")
        val hasRightToObject: Boolean? = null
    )

    /**
     * The stack's own data is its name and description. Its contents are given only as id lists
     * into the top-level purposes and specialFeatures maps.
     */
    data class StackDto(
        @SerializedName(value = "id")
        val id: Int? = null,
        @SerializedName(value = "name")
        val name: String? = null,
        @SerializedName(value = "description")
        val description: String? = null,
        @SerializedName(value = "purposes")
        val purposeIds: List<Int>? = null,
        @SerializedName(value = "specialFeatures")
        val specialFeatureIds: List<Int>? = null,
    )

    /**
     * All purpose and feature links are plain integer id lists that need a lookup in the top-level
     * maps. deletedDate stays a raw String and is not parsed into a Date, unlike lastUpdated.
     */
    data class VendorDto(
        @SerializedName(value = "id")
        val id: Int? = null,
        @SerializedName(value = "name")
        val name: String? = null,
        @SerializedName(value = "purposes")
        val purposeIds: List<Int>? = null,
        @SerializedName(value = "legIntPurposes")
        val legIntPurposes: List<Int>? = null,
        @SerializedName(value = "flexiblePurposes")
        val flexiblePurposeIds: List<Int>? = null,
        @SerializedName(value = "specialPurposes")
        val specialPurposeIds: List<Int>? = null,
        @SerializedName(value = "features")
        val featureIds: List<Int>? = null,
        @SerializedName(value = "specialFeatures")
        val specialFeatureIds: List<Int>? = null,
        @SerializedName(value = "dataRetention")
        val dataRetention: DataRetentionDto? = null,
        @SerializedName(value = "dataDeclaration")
        val dataDeclaration: List<Int>? = null,

        @SerializedName(value = "deletedDate")
        val deletedDate: String? = null,

        @SerializedName(value = "overflow")
        val overflow: OverflowDto? = null,

        @SerializedName(value = "urls")
        val urls: List<PrivacyUrlDto>? = null,

        @SerializedName(value = "usesCookies")
        val usesCookies: Boolean? = null,
        @SerializedName(value = "cookieMaxAgeSeconds")
        val cookieMaxAgeSeconds: Long? = null,
        @SerializedName(value = "cookieRefresh")
        val cookieRefresh: Boolean? = null,
        @SerializedName(value = "usesNonCookieAccess")
        val usesNonCookieAccess: Boolean? = null,

        @SerializedName(value = "deviceStorageDisclosureUrl")
        val deviceStorageDisclosureUrl: String? = null
    ) {

        // The purposes and specialPurposes maps keep String keys as they appear in the JSON
        // object, with an Int value for each entry.
        data class DataRetentionDto(
            @SerializedName(value = "stdRetention")
            val stdRetention: Long? = null,
            @SerializedName(value = "purposes")
            val purposes: Map<String, Int>? = null,
            @SerializedName(value = "specialPurposes")
            val specialPurposes: Map<String, Int>? = null
        )

        // httpGetLimit is read as-is, and a missing overflow object leaves the vendor's overflow
        // null.
        data class OverflowDto(
            @SerializedName(value = "httpGetLimit")
            val httpGetLimit: Int? = null
        )

        // One entry per langId, so a vendor can carry several of these with different privacy and
        // legIntClaim texts.
        data class PrivacyUrlDto(
            @SerializedName(value = "langId")
            val langId: String? = null,
            @SerializedName(value = "privacy")
            val privacy: String? = null,
            @SerializedName(value = "legIntClaim")
            val legIntClaim: String? = null
        )
    }
}
