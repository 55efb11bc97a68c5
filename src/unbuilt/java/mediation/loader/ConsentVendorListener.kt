package mediation.loader

import com.lorrafen.ads.fragmentation.AmazonFragment
import privacy.PrivacyHandler
import vendorlist.VendorListDto

// One function class shared by two call sites, selected by intrinsicId
internal class ConsentVendorListener(
    private val target: Any,
    private val intrinsicId: Int,
) : (Any?) -> Any? {

    /**
     * The casts throw ClassCastException if target or p1 does not match the branch for
     * intrinsicId.
     */
    override fun invoke(p1: Any?): Any? {
        return when (intrinsicId) {

            // target is AmazonFragment, p1 is Boolean
            0 -> AmazonFragment.handleEnableTesting(target as AmazonFragment, p1 as Boolean)

            // target is PrivacyHandler, p1 is VendorListDto
            else -> {
                val self = target as PrivacyHandler
                val vendorListDto = p1 as VendorListDto
                // falls back to English when no language is stored
                val lang = self.settings.language.get().ifEmpty { "en" }
                self.mapper.map(lang, vendorListDto)
            }
        }
    }

}
