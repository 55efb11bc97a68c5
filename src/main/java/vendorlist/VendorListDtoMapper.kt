/*
 * Converts the parsed vendor list into one language's data, turning missing text into empty
 * strings, missing versions into 0 and missing collections into empty ones. Every id-keyed section
 * follows the same pattern: take the map's values, drop entries without an id, and sort ascending
 * by id. Vendors additionally choose their URLs and parse a deletion date.
 */
package vendorlist

import app.vendorlist.AdPartnerItem
import app.vendorlist.StackData
import app.vendorlist.VendorData
import app.vendorlist.VendorListData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Turns the vendor list JSON as parsed into the vendor list of one language; entries without an
 * id are left out, the others are sorted by id.
 */
class VendorListDtoMapper {

    /**
     * Example: stacks with ids 3, none and 1 become two stacks, 1 then 3. Data categories become
     * an id-to-name map; for duplicate ids, toMap keeps the last one.
     */
    fun map(language: String, dto: VendorListDto): VendorListData = VendorListData(
        specificationVersion = dto.vendorListSpecificationVersion ?: 0,
        version = dto.vendorListVersion ?: 0,
        language = language,
        purposes = purposes(AdPartnerItem.PURPOSE, dto.purposes),
        specialPurposes = purposes(AdPartnerItem.SPECIAL_PURPOSE, dto.specialPurposes),
        features = purposes(AdPartnerItem.FEATURE, dto.features),
        stacks = dto.stacks.orEmpty().values.mapNotNull { stack ->
            StackData(stack.id ?: return@mapNotNull null, stack.name.orEmpty(), stack.description.orEmpty(), ArrayList(stack.purposeIds.orEmpty()))
        }.sortedBy { it.id },
        vendors = dto.vendors.orEmpty().values.mapNotNull { vendor -> vendor(language, vendor) }.sortedBy { it.id },
        specialFeatures = purposes(AdPartnerItem.SPECIAL_FEATURE, dto.specialFeatures),
        dataCategories = dto.dataCategories.orEmpty().values.mapNotNull { category -> (category.id ?: return@mapNotNull null) to category.name.orEmpty() }.toMap(),
    )

    private fun purposes(type: AdPartnerItem, map: Map<String, VendorListDto.PurposeDto>?): List<PurposeData> =
        map.orEmpty().values.mapNotNull { purpose ->
            PurposeData(type, purpose.id ?: return@mapNotNull null, purpose.name.orEmpty(), purpose.description.orEmpty(), purpose.illustrations.orEmpty())
        }.sortedBy { it.id }

    /**
     * Returns null when the vendor has no id, and map drops that entry; the id is checked inside
     * the argument list, after the URLs are chosen.
     */
    private fun vendor(language: String, dto: VendorListDto.VendorDto): VendorData? {
        // The URLs of the list's language, else the first ones.
        val urls = dto.urls.orEmpty().let { urls -> urls.firstOrNull { it.langId == language } ?: urls.firstOrNull() }
        // The deletion date is parsed as a UTC timestamp in the fixed pattern; a date that does
        // not parse gives a null timestamp instead of failing the whole list. With no URL entries,
        // both URLs are empty strings.
        return VendorData(
            id = dto.id ?: return null,
            name = dto.name.orEmpty(),
            purposes = ArrayList(dto.purposeIds.orEmpty()),
            specialPurposes = ArrayList(dto.specialPurposeIds.orEmpty()),
            features = ArrayList(dto.featureIds.orEmpty()),
            legIntPurposes = ArrayList(dto.legIntPurposes.orEmpty()),
            flexiblePurposes = ArrayList(dto.flexiblePurposeIds.orEmpty()),
            dataCategories = ArrayList(dto.dataDeclaration.orEmpty()),
            storageRetention = dto.dataRetention?.stdRetention,
            policyUrl = urls?.privacy.orEmpty(),
            legIntClaimUrl = urls?.legIntClaim.orEmpty(),
            deletedTimestamp = dto.deletedDate?.let { date ->
                runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)?.time }.getOrNull()
            },
        )
    }
}
