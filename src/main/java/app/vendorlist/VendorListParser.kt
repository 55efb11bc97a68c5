/*
 * Turns a (language, response body) pair into (response body, mapped vendor list) by parsing the
 * body with the repository's Gson and mapping it for that language, which is the pair shape
 * VendorListUpdater takes.
 */
package app.vendorlist

import vendorlist.VendorListDto

class VendorListParser(val repository: VendorListProviderImpl) : Function1<Pair<String, String>, Pair<String, VendorListData>> {
    override fun invoke(pair: Pair<String, String>): Pair<String, VendorListData> {
        val language = pair.first
        val responseBody = pair.second
        val vendorListDto = repository.gson.fromJson(responseBody, VendorListDto::class.java)
        val vendorListFeed = repository.vendorListMapper.map(language, vendorListDto)
        return Pair(responseBody, vendorListFeed)
    }

}
