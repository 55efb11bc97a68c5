/*
 * Fetches a value asynchronously via a supplied OkHttpClient, possibly throwing IOException.
 */
package network

import java.io.IOException

import okhttp3.OkHttpClient

interface HttpFetcher<out T> {
    @Throws(IOException::class)
    suspend fun fetch(client: OkHttpClient): T
}
