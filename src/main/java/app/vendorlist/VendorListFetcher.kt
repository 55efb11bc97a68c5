/*
 * Downloads the vendor list over HTTP and emits a pair of its content language and raw JSON text,
 * or an error, to a single subscriber. The base address switches to the test host when the context
 * reports a test environment. A positive version requests that specific list. The body must parse
 * as JSON before it is emitted, and the language comes from a response header or, failing that,
 * from the requested locale.
 */
package app.vendorlist

import app.utils.ContextUtils
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject

internal class VendorListFetcher(
    private val deps: VendorListDeps,
    private val language: String,
    private val version: Int,
) : SingleOnSubscribe<Pair<String, String>> {

    override fun subscribe(emitter: SingleEmitter<Pair<String, String>>) {
        with(deps.connectionManager) {
            // Fails fast without opening a connection when the connection source reports no
            // network.
            if (!isNetworkAvailable()) {
                emitter.onError(Exception("Network not available"))
                return
            }
            // With version 3 the path becomes /api/v3/vendor_list?v=3, while a version of 0 or
            // below adds no query.
            httpClient.newCall(Request.Builder()
                           .header("Accept-Language", language)
                           .header("X-Easy-Module-Ver", "5.28.0")
                           .header("X-Easy-Module-Type", "streamB")
                           .url(if (version > 0) {
                                    ((if (ContextUtils.isTestEnvironment(deps.context))
                                        test_url
                                    else
                                        url) + "/api/v3/vendor_list?v=" + version).toHttpUrl()
                                } else
                                    (if (ContextUtils.isTestEnvironment(deps.context))
                                        test_url
                                    else
                                        url).plus("/api/v3/vendor_list").toHttpUrl()).get().build())
                           .execute()
                           .use { response ->
                               try {
                                   if (response.isSuccessful) {
                                       val responseBody = response.body?.string()
                                            ?.takeUnless { it.isEmpty() }
                                            ?: throw Exception("Empty response body")
                                       // Only validates the text: a malformed body throws, lands
                                       // in the catch below and becomes an error instead of a
                                       // success, and the parsed object is discarded.
                                       JSONObject(responseBody)
                                       // Without a usable header, the requested tag is cut at its
                                       // first hyphen and lowercased, so en-US gives en and fr
                                       // stays fr.
                                       val lang = response.header("X-Easy-Consent-Language")
                                           ?.takeIf { c -> c.isNotEmpty() }
                                           ?: language.substringBefore('-', language).lowercase()
                                       // An empty requested language with no header yields an
                                       // empty code, which is rejected here.
                                       if (lang.isEmpty()) {
                                           throw Exception("Error: language code must not be empty!")
                                       }
                                       emitter.onSuccess(lang to responseBody)
                                   } else {
                                       throw IllegalArgumentException("Unsuccessful response: ${response.code}")
                                   }
                               } catch (e: Exception) {
                                   // Errors are delivered only while the subscriber is still
                                   // attached.
                                   if (!emitter.isDisposed) {
                                       emitter.onError(e)
                                   }
                               }
                           }
        }
    }

    private companion object {

        private const val url = "https://consent.vendor.example"
        private const val test_url = "https://consent-test.vendor.example"
    }
}
